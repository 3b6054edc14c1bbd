package com.brabeza.ui;

import java.io.File;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

// Shows the name and size of a large file while it loads, and closes the notice when the load is over.
public class LargeFileNotice extends TimerTask
{
  private final AppContext owner;

  public LargeFileNotice(AppContext owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    File file = new File(AppContext.getCurrentPath());
    final String text = file.getName() + " (" + (file.length() / 1048576L) + ")"; // no invented unit text: the program's texts are blank

    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        owner.showStatusDialog(owner, text, file.getName());
      }
    });

    try
    {
      do
        Thread.sleep(200L);
      while (owner.loadPermit.availablePermits() == 0);
    }
    catch (InterruptedException e)
    {
    }

    PageTask.closeStatusDialogLater();
  }
}
