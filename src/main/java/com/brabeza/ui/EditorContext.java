package com.brabeza.ui;

import javax.swing.JComponent;

// A page the main window can show: its type, its configuration and its component.
public interface EditorContext
{
  int getPageType();

  com.brabeza.PageConfig getPageConfig();

  JComponent getComponent();
}
