/*
 * Each action selects page 3 through the static AppContext.selectPage; the owner argument is not
 * stored.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Page button: the results page.
public class ReportPageAction extends AbstractAction
{
  public ReportPageAction(AppContext owner, String text, ImageIcon icon)
  {
    super(text, icon);
  }

  public void actionPerformed(ActionEvent e)
  {
    AppContext.selectPage(3, null);
  }
}
