package com.brabeza.ui;

// The background operation running now (a document load), so that it can be cancelled.
public class OperationMonitor
{
  private static Thread running = null;

  public static synchronized void begin(Thread operation)
  {
    running = operation;
  }

  public static synchronized void end(Thread operation)
  {
    if (running == operation)
      running = null;
  }

  public static synchronized void cancel()
  {
    if (null != running)
      running.interrupt();
  }
}
