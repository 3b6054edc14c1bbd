/*
 * A button or menu action that switches the window to page 2 with no entry; the owner and the
 * event are not used.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Page button: the list page.
public class ListPageAction extends AbstractAction
{
  public ListPageAction(AppContext owner, String text, ImageIcon icon)
  {
    super(text, icon);
  }

  public void actionPerformed(ActionEvent e)
  {
    AppContext.selectPage(2, null);
  }
}
