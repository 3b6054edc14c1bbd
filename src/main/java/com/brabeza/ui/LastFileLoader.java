/*
 * Runs on its own thread: it closes the reader it was handed, only logging a close failure, then
 * resolves the last line through its owner, sets that as the current path and loads it. Nothing is
 * opened when the line is null or resolves to null.
 */
package com.brabeza.ui;

import java.io.BufferedReader;
import java.io.IOException;

// Closes the hand-off file and opens the file named on its last line, if any.
public class LastFileLoader extends Thread
{
  private final AppContext owner;
  private final BufferedReader reader;
  private final String lastLine;

  public LastFileLoader(AppContext owner, BufferedReader reader, String lastLine)
  {
    this.owner = owner;
    this.reader = reader;
    this.lastLine = lastLine;
  }

  @Override
  public void run()
  {
    try
    {
      if (null != reader)
        reader.close();
    }
    catch (IOException e)
    {
      Log.debug(e.getMessage());
    }

    if (null == lastLine)
      return;

    String path = owner.resolvePath(lastLine);
    if (null != path)
    {
      AppContext.setPath(path);
      owner.loadFileAsync();
    }
  }
}
