/*
 * Saves the frame's size on each resize and its position on each move through the owning
 * AppContext, but only while the frame is visible, so resizes and moves of a hidden frame are not
 * stored.
 */
package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// Keeps the window's size and position in the settings.
public class FrameResizeListener extends ComponentAdapter
{
  private final AppContext owner;

  public FrameResizeListener(AppContext owner)
  {
    this.owner = owner;
  }

  @Override
  public void componentResized(ComponentEvent e)
  {
    if (owner.isVisible())
      owner.storeWindowSize();
  }

  @Override
  public void componentMoved(ComponentEvent e)
  {
    if (owner.isVisible())
      owner.storeWindowPosition();
  }
}
