package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.CellStyleSet;

// Page 7: the search results the page is opened with, ten a page, in a PagedResultPane.
public class NotesPanel implements EditorContext
{
  private JScrollPane scrollPane = null;
  private PagedResultPane resultPane = null;

  public void init()
  {
    scrollPane = new JScrollPane();
  }

  public void showNote(NoteEntry note)
  {
    if (null == note)
      return;

    // a new search (other results) builds its own query; paging through the same results refreshes
    if (null == resultPane || resultPane.getResults() != note.getResults())
    {
      resultPane = new PagedResultPane(note);
      scrollPane.setViewportView(resultPane);
    }
    else
      resultPane.refresh(note);
  }

  @Override
  public int getPageType()
  {
    return 7;
  }

  @Override
  public CellStyleSet getPageConfig()
  {
    return null;
  }

  @Override
  public JComponent getComponent()
  {
    return scrollPane;
  }
}
