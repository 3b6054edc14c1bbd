/*
 * mouseMoved checks whether the pointer lies within EDGE pixels of the root pane's right or bottom
 * edge, sets the matching cursor and stores its type. mouseDragged reads that stored type to
 * decide which dimensions follow the pointer. The constructor registers the handler on the root
 * pane, so building it is enough to turn resizing on.
 */
package com.brabeza.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Resizes the undecorated frame by dragging its right edge, bottom edge or bottom-right corner.
public class ResizeMouseHandler extends MouseAdapter
{
  private static final int EDGE = 6;

  private final JFrameRibbonTest frame;
  private int cursor = Cursor.DEFAULT_CURSOR;

  public ResizeMouseHandler(JFrameRibbonTest frame)
  {
    this.frame = frame;
    frame.getRootPane().addMouseListener(this);
    frame.getRootPane().addMouseMotionListener(this);
  }

  @Override
  public void mouseMoved(MouseEvent e)
  {
    boolean right = e.getX() >= frame.getRootPane().getWidth() - EDGE;
    boolean bottom = e.getY() >= frame.getRootPane().getHeight() - EDGE;
    cursor = right && bottom ? Cursor.SE_RESIZE_CURSOR
        : right ? Cursor.E_RESIZE_CURSOR : bottom ? Cursor.S_RESIZE_CURSOR : Cursor.DEFAULT_CURSOR;
    frame.getRootPane().setCursor(Cursor.getPredefinedCursor(cursor));
  }

  @Override
  public void mouseDragged(MouseEvent e)
  {
    if (Cursor.DEFAULT_CURSOR == cursor)
      return;

    Rectangle bounds = frame.getBounds();
    Dimension min = frame.getMinimumSize();
    // Drag coordinates are relative to the root pane and are used directly as the new size,
    // clamped to the minimum: an east drag to x=300 with a minimum width of 400 keeps the width at
    // 400.
    if (Cursor.S_RESIZE_CURSOR != cursor)
      bounds.width = Math.max(min.width, e.getX());
    if (Cursor.E_RESIZE_CURSOR != cursor)
      bounds.height = Math.max(min.height, e.getY());
    frame.setBounds(bounds);
    frame.validate();
  }

  @Override
  public void mouseExited(MouseEvent e)
  {
    frame.getRootPane().setCursor(Cursor.getDefaultCursor());
  }
}
