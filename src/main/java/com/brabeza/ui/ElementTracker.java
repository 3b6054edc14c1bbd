package com.brabeza.ui;

import com.brabeza.TaskInfo;

// The linked element whose file is being loaded into the open document.
public class ElementTracker
{
  private TaskInfo element = null;

  public ElementTracker(AppContext owner)
  {
  }

  public void track(TaskInfo element)
  {
    this.element = element;
  }

  public boolean isTracking()
  {
    return null != element;
  }

  public TaskInfo getElement()
  {
    return element;
  }

  public void clear()
  {
    element = null;
  }
}
