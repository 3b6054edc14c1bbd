package com.brabeza.ui;

// Switches to a page later, on the event thread.
public class PageSelectTask implements Runnable
{
  private final int page;

  public PageSelectTask(AppContext owner, int page)
  {
    this.page = page;
  }

  public void run()
  {
    AppContext.selectPage(page, null);
  }
}
