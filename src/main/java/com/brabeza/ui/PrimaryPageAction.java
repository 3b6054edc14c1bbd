/*
 * Selects page 0 through AppContext.selectPage with a null state, while PageButtonAction passes a
 * start filter instead.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Page button: the document's first page.
public class PrimaryPageAction extends AbstractAction
{
  public PrimaryPageAction(AppContext owner, String text, ImageIcon icon)
  {
    super(text, icon);
  }

  public void actionPerformed(ActionEvent e)
  {
    AppContext.selectPage(0, null);
  }
}
