package com.brabeza.ui;

import com.brabeza.TaskInfo;

// The argument of the predecessor panel (page 5): the entry the table held at the row when it asked.
public class RowAction
{
  private final TaskInfo entry;

  public RowAction(EntryNavigator navigator, int index)
  {
    this.entry = null == navigator ? null : navigator.getCurrentEntry();
  }

  public TaskInfo getEntry()
  {
    return entry;
  }
}
