package com.brabeza.ui;

import javax.swing.JToolBar;

// A page that brings its own tool bars into the window while it is shown.
public interface ToolBarProvider
{
  JToolBar[] getToolBars();
}
