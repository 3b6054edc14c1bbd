package com.brabeza.ui;

import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;

// Opens the file the Mac Finder hands to the running program.
public class FileOpenHandler implements OpenFilesHandler
{
  public void openFiles(OpenFilesEvent e)
  {
    AppContext app = AppContext.instance;
    if (null == app || e.getFiles().isEmpty())
      return;

    String path = app.resolvePath(e.getFiles().get(0).getAbsolutePath());
    if (null != path)
    {
      AppContext.setPath(path);
      app.loadFileAsync();
    }
  }
}
