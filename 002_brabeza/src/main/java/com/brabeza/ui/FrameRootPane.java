package com.brabeza.ui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JRootPane;

// Root pane of the ribbon frame: without the system's decoration it draws a thin edge the user can drag.
public class FrameRootPane extends JRootPane
{
  public FrameRootPane(JFrameRibbonTest frame)
  {
    if (frame.isUndecorated())
      setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
  }
}
