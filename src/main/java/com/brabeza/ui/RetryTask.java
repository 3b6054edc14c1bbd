package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

// Shows the open-file dialog (at start without a file, or after a file was refused).
public class RetryTask extends TimerTask
{
  private final AppContext owner;

  public RetryTask(AppContext owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        new OpenFileDialog(owner).show();
      }
    });
  }
}
