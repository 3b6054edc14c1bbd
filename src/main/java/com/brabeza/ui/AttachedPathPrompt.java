package com.brabeza.ui;

import javax.swing.JFileChooser;

// Asks for the document's attached file when it is not where the document says; "" when cancelled.
public class AttachedPathPrompt implements Runnable
{
  private final AppContext owner;

  public AttachedPathPrompt(AppContext owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    String path = "";
    try
    {
      JFileChooser chooser = new JFileChooser();
      if (chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION)
        path = chooser.getSelectedFile().getAbsolutePath();
    }
    finally
    {
      // the loading thread waits for the pending path: it is always set
      AppContext.pendingPath = path;
    }
  }
}
