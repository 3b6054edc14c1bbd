package com.brabeza.ui;

import java.util.Vector;

// The argument of the results page (page 7): search results, display mode, grouping column and page number.
public class SearchResultsState extends PagedResultPane.ResultsState
{
  public SearchResultsState(Vector results, int mode, int groupColumn)
  {
    super(results, mode, groupColumn);
  }

  public SearchResultsState(Vector results, int mode, int groupColumn, int page)
  {
    super(results, mode, groupColumn, page);
  }
}
