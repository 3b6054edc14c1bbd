/*
 * Switches the main window to page 10, the summary page, through AppContext.selectPage without a
 * start state.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Page button: the summary page.
public class SummaryPageAction extends AbstractAction
{
  public SummaryPageAction(AppContext owner, String text, ImageIcon icon)
  {
    super(text, icon);
  }

  public void actionPerformed(ActionEvent e)
  {
    AppContext.selectPage(10, null);
  }
}
