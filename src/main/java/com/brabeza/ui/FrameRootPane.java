package com.brabeza.ui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JRootPane;

// Root pane of the ribbon frame: without the system's decoration it draws a thin edge the user can drag.
// It keeps the menu bar the frame has (unseen in ribbon mode, still reached by its keys).
public class FrameRootPane extends JRootPane
{
  public FrameRootPane(JFrameRibbonTest frame)
  {
    setJMenuBar(frame.getJMenuBar());
    if (frame.isUndecorated())
      setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
  }
}
