package com.brabeza.ui;

import javax.swing.SwingUtilities;

// Brings a page up to date with the document in the background, then closes the status dialog.
public class PageTask extends Thread
{
  private final EditorContext content;

  public PageTask(EditorContext content)
  {
    this.content = content;
    start();
  }

  @Override
  public void run()
  {
    try
    {
      if (content instanceof DocumentUpdater && null != AppContext.getCurrentDocument())
        ((DocumentUpdater) content).update(AppContext.getCurrentDocument());
    }
    catch (Exception e)
    {
      Log.error(e.getMessage());
    }

    closeStatusDialogLater();
  }

  /** closes the status dialog on the event thread */
  static void closeStatusDialogLater()
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        if (null != AppContext.statusDialog)
          AppContext.statusDialog.dispose();
      }
    });
  }
}
