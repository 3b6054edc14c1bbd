package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.PageConfig;

// Page 7: the search results the page is opened with, ten a page, in a PagedResultPane.
public class SearchResultsPanel implements EditorContext
{
  private JScrollPane scrollPane = null;
  private PagedResultPane resultPane = null;

  public void init()
  {
    scrollPane = new JScrollPane();
  }

  public void showResults(SearchResultsState state)
  {
    if (null == state)
      return;

    // a new search (other results) builds its own query; paging through the same results refreshes
    if (null == resultPane || resultPane.getResults() != state.getResults())
    {
      resultPane = new PagedResultPane(state);
      scrollPane.setViewportView(resultPane);
    }
    else
      resultPane.refresh(state);
  }

  @Override
  public int getPageType()
  {
    return 7;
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
