package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Button shown before a document is open: asks for a file to open.
public class OpenFileAction extends AbstractAction
{
  private final AppContext owner;

  public OpenFileAction(AppContext owner, String text, ImageIcon icon)
  {
    super(text, icon);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e)
  {
    new RetryTask(owner).run();
  }
}
