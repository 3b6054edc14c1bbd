package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Page button: the timeline page.
public class SecondaryPageAction extends AbstractAction
{
  public SecondaryPageAction(AppContext owner, String text, ImageIcon icon)
  {
    super(text, icon);
  }

  public void actionPerformed(ActionEvent e)
  {
    AppContext.selectPage(11, null);
  }
}
