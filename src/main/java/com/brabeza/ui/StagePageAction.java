/*
 * Switches the main window to page 1, the stage page, through AppContext.selectPage without a
 * start state.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Page button: the stage page.
public class StagePageAction extends AbstractAction
{
  public StagePageAction(AppContext owner, String text, ImageIcon icon)
  {
    super(text, icon);
  }

  public void actionPerformed(ActionEvent e)
  {
    AppContext.selectPage(1, null);
  }
}
