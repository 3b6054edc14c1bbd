package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import com.brabeza.PageConfig;

// Button of one of the document's pages: shows it with its start filter.
public class PageButtonAction extends AbstractAction
{
  private final PageConfig page;

  public PageButtonAction(AppContext owner, String text, ImageIcon icon, PageConfig page)
  {
    super(text, icon);
    this.page = page;
  }

  public void actionPerformed(ActionEvent e)
  {
    AppContext.selectPage(0, new StartState(page.getName(), page.getFilterSpec()));
  }
}
