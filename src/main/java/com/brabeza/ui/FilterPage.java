package com.brabeza.ui;

// A page with a filter tool bar; the filters are applied through FilterHost.update.
public interface FilterPage extends EditorContext, FilterHost
{
  FilterToolBar getToolBar();
}
