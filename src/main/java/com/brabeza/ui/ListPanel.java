/*
 * Holds a table of the loaded document's entries, filtered to the rows it is given. update stores
 * the new document and empties the table; setRows then keeps, in document order, each entry whose
 * row is in the given collection. init must run before any other call, since it creates the table
 * and its scroll pane.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.PageConfig;
import com.brabeza.Document;
import com.brabeza.TaskInfo;

// The list page (page 2) and bottom panel: the loaded document's entries whose rows (task IDs) it is given.
public class ListPanel implements EditorContext, DocumentUpdater
{
  private ListView view = null;
  private JScrollPane scrollPane = null;
  private Document document = null;

  public void init()
  {
    view = new ListView();
    scrollPane = new JScrollPane(view);
  }

  public ListView getView()
  {
    return view;
  }

  public Component getPanel()
  {
    return scrollPane;
  }

  public void setRows(Vector rows)
  {
    Vector<TaskInfo> entries = new Vector<TaskInfo>();

    // With no document yet, or null rows, the table is emptied.
    if (null != document && null != rows)
    {
      for (TaskInfo entry : document.getEntries())
      {
        if (rows.contains(entry.getRow()))
          entries.add(entry);
      }
    }

    view.setEntries(entries);
  }

  /** empties the list */
  public void reset()
  {
    view.setEntries(null);
  }

  @Override
  public void update(Document document)
  {
    this.document = document;
    reset();
  }

  @Override
  public int getPageType()
  {
    return 2;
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
