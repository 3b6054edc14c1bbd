package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Closing the window keeps its bounds and the page settings, then ends the program.
public class FrameWindowListener extends WindowAdapter
{
  @Override
  public void windowClosing(WindowEvent e)
  {
    AppContext app = AppContext.instance;
    if (null != app && app.isLoaded())
    {
      app.storeWindowPosition();
      app.storeWindowSize();
    }
    AppContext.getSettings().save();
    System.exit(0);
  }
}
