package com.brabeza.ui;

// Loads the current file in the background, one load at a time.
public class LoadThread extends Thread
{
  private final AppContext owner;

  public LoadThread(AppContext owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    if (!owner.loadPermit.tryAcquire())
      return;

    OperationMonitor.begin(this);
    try
    {
      owner.loadDocument();
    }
    finally
    {
      OperationMonitor.end(this);
      owner.loadPermit.release();
    }
  }
}
