package com.brabeza.ui;

// Start-up: errors no code catches are written to the log instead of being lost.
public class Bootstrapper
{
  public Bootstrapper()
  {
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
    {
      public void uncaughtException(Thread t, Throwable e)
      {
        Log.error(t.getName() + ": " + e);
        e.printStackTrace();
      }
    });
  }
}
