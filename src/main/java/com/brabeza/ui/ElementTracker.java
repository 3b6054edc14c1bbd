package com.brabeza.ui;

import com.brabeza.Element2;

// The linked element whose file is being loaded into the open document.
public class ElementTracker
{
  private Element2 element = null;

  public ElementTracker(AppContext owner)
  {
  }

  public void track(Element2 element)
  {
    this.element = element;
  }

  public boolean isTracking()
  {
    return null != element;
  }

  public Element2 getElement()
  {
    return element;
  }

  public void clear()
  {
    element = null;
  }
}
