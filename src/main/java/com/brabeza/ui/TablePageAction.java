/*
 * Switches the main window to page 4, the table page, through AppContext.selectPage without a
 * start state.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Page button: the table page.
public class TablePageAction extends AbstractAction
{
  public TablePageAction(AppContext owner, String text, ImageIcon icon)
  {
    super(text, icon);
  }

  public void actionPerformed(ActionEvent e)
  {
    AppContext.selectPage(4, null);
  }
}
