/*
 * Switches the window to page 0 with a StartState for the page name kept at construction. The
 * filter spec is empty, so the state's hasFilter is false.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Backstage item of the ribbon: shows the side page.
public class SidePageAction extends AbstractAction
{
  private final String page;

  public SidePageAction(AppContext owner, String text, ImageIcon icon, String page)
  {
    super(text, icon);
    this.page = page;
  }

  public void actionPerformed(ActionEvent e)
  {
    AppContext.selectPage(0, new StartState(page, ""));
  }
}
