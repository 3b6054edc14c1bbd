package com.brabeza.ui;

import javax.swing.ImageIcon;

// Backstage item of the ribbon: shows the tool page (the same job as SidePageAction).
public class ToolPageAction extends SidePageAction
{
  public ToolPageAction(AppContext owner, String text, ImageIcon icon, String page)
  {
    super(owner, text, icon, page);
  }
}
