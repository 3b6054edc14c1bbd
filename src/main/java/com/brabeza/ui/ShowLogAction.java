package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Opens the log window with the state of the first page's table.
public class ShowLogAction extends AbstractAction
{
  public ShowLogAction(AppContext owner, String text, ImageIcon icon)
  {
    super(text, icon);
  }

  public void actionPerformed(ActionEvent e)
  {
    LogFrame frame = new LogFrame();
    frame.showDetails();
    frame.setVisible(true);
  }
}
