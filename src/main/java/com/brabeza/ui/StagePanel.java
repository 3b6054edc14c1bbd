/*
 * Fills page 1's list from a document. update keeps only the entries whose attribute 8 is the
 * number 1 and hands them, in document order, to the ListView inside the scroll pane. init must
 * run before update or getComponent, since both fields start out null.
 */
package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.PageConfig;
import com.brabeza.Document;
import com.brabeza.TaskInfo;

// Page 1: the stages of the loaded project, i.e. its top-level entries, with their dates and progress.
public class StagePanel implements EditorContext, DocumentUpdater
{
  private ListView view = null;
  private JScrollPane scrollPane = null;

  public void init()
  {
    view = new ListView();
    scrollPane = new JScrollPane(view);
  }

  @Override
  public void update(Document document)
  {
    Vector<TaskInfo> stages = new Vector<TaskInfo>();

    for (TaskInfo entry : document.getEntries())
    {
      Object level = entry.getAttribute(8);

      // Entries whose attribute is missing or not numeric are left out. Because intValue
      // truncates, a value such as 1.5 also counts as 1.
      if (level instanceof Number && 1 == ((Number) level).intValue())
        stages.add(entry);
    }

    view.setEntries(stages);
  }

  @Override
  public int getPageType()
  {
    return 1;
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
