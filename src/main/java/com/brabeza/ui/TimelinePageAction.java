/*
 * Button action that switches to the timeline page.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Page button: the timeline page.
public class TimelinePageAction extends AbstractAction
{
  public TimelinePageAction(AppContext owner, String text, ImageIcon icon)
  {
    super(text, icon);
  }

  public void actionPerformed(ActionEvent e)
  {
    // 11 is the page type TimelineContainer reports.
    AppContext.selectPage(11, null);
  }
}
