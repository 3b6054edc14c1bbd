package com.brabeza.ui;

import java.io.FileWriter;
import java.io.IOException;

// Appends each file opened to the hand-off file, whose last line is opened again at the next start.
public class FileTracker
{
  public static void track(String path)
  {
    try (FileWriter out = new FileWriter(AppContext.getHandOffFile(), true))
    {
      out.write(path + System.lineSeparator());
    }
    catch (IOException e)
    {
      Log.debug(e.getMessage());
    }
  }
}
