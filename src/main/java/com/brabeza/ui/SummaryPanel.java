package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.PageConfig;
import com.brabeza.Document;
import com.brabeza.TaskInfo;

// Page 10: the summary entries of the loaded document (those with child rows), down to the outline level the mode sets.
public class SummaryPanel implements EditorContext, DocumentUpdater
{
  private ListView table = null;
  private JScrollPane scrollPane = null;
  private Document document = null;

  /** 0 shows the summary entries of every level, n those of levels 1 to n */
  private int mode = 0;

  public void init()
  {
    table = new ListView();
    scrollPane = new JScrollPane(table);
  }

  public void setMode(int mode)
  {
    this.mode = mode;
    fill();
  }

  public ListView getTable()
  {
    return table;
  }

  public JScrollPane getScrollPane()
  {
    return scrollPane;
  }

  @Override
  public void update(Document document)
  {
    this.document = document;
    fill();
  }

  private void fill()
  {
    Vector<TaskInfo> summaries = new Vector<TaskInfo>();

    if (null != document)
    {
      for (TaskInfo entry : document.getEntries())
      {
        Object level = entry.getAttribute(8);

        if (null != entry.getChildren()
            && (0 == mode || (level instanceof Number && ((Number) level).intValue() <= mode)))
          summaries.add(entry);
      }
    }

    table.setEntries(summaries);
  }

  @Override
  public int getPageType()
  {
    return 10;
  }

  @Override
  public PageConfig getPageConfig()
  {
    return null;
  }

  @Override
  public JComponent getComponent()
  {
    return scrollPane;
  }
}
