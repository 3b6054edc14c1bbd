package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// Lays the ribbon and the pages out again for the frame's new size.
public class WindowResizeAdapter extends ComponentAdapter
{
  private final JFrameRibbonTest frame;

  public WindowResizeAdapter(JFrameRibbonTest frame)
  {
    this.frame = frame;
  }

  /** the event is not used, so it may be null */
  @Override
  public void componentResized(ComponentEvent e)
  {
    frame.getContentPane().revalidate();
    frame.repaint();
  }
}
