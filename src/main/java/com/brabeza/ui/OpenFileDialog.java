package com.brabeza.ui;

import javax.swing.JFileChooser;

// The open-file dialog of the main window; SelectFileAction opens the chosen file.
public class OpenFileDialog
{
  final AppContext owner;

  public OpenFileDialog(AppContext owner)
  {
    this.owner = owner;
  }

  public void show()
  {
    if (null == AppContext.fileChooser)
    {
      AppContext.fileChooser = new JFileChooser();
      AppContext.fileChooser.addActionListener(new SelectFileAction(this));
    }

    // cancelled: a linked file that was asked for is no longer awaited, so the next file opens whole
    if (AppContext.fileChooser.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION)
      owner.elementTracker.clear();
  }
}
