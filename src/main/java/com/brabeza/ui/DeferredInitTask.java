package com.brabeza.ui;

// Shows the main window once it has been built.
public class DeferredInitTask implements Runnable
{
  private final AppContext owner;

  public DeferredInitTask(AppContext owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    owner.setVisible(true);
  }
}
