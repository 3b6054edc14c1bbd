package com.brabeza.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Keys on the frame itself: F5 loads the current file again.
public class FrameKeyListener extends KeyAdapter
{
  private final AppContext owner;

  public FrameKeyListener(AppContext owner)
  {
    this.owner = owner;
  }

  @Override
  public void keyPressed(KeyEvent e)
  {
    if (KeyEvent.VK_F5 == e.getKeyCode() && null != AppContext.getCurrentPath())
      owner.loadFileAsync();
  }
}
