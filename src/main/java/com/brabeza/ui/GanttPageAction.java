/*
 * Builds a button action with the given text and icon; a click asks AppContext to select page 9,
 * the page type GanttPanel reports.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Page button: the Gantt page.
public class GanttPageAction extends AbstractAction
{
  public GanttPageAction(AppContext owner, String text, ImageIcon icon)
  {
    super(text, icon);
  }

  public void actionPerformed(ActionEvent e)
  {
    AppContext.selectPage(9, null);
  }
}
