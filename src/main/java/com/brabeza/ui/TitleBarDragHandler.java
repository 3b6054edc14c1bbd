package com.brabeza.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

// Makes the ribbon's top bar act as the title bar of the undecorated frame: dragging it moves the window.
public class TitleBarDragHandler extends MouseAdapter
{
  private final JFrameRibbonTest frame;
  private Point grab = null;

  public TitleBarDragHandler(JFrameRibbonTest frame)
  {
    this.frame = frame;
  }

  public void bind(JComponent topBar)
  {
    topBar.addMouseListener(this);
    topBar.addMouseMotionListener(this);
  }

  @Override
  public void mousePressed(MouseEvent e)
  {
    grab = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), frame); // the grab point within the window, not the bar
  }

  @Override
  public void mouseReleased(MouseEvent e)
  {
    grab = null;
  }

  @Override
  public void mouseDragged(MouseEvent e)
  {
    if (null == grab || frame.getExtendedState() == JFrameRibbonTest.MAXIMIZED_BOTH)
      return;
    Point on = e.getLocationOnScreen();
    frame.setLocation(on.x - grab.x, on.y - grab.y);
  }
}
