package com.brabeza.ui;

import java.util.Vector;

// The argument of the results page (page 7): search results, display mode, grouping column and page number.
public class NoteEntry extends PagedResultPane.PageState
{
  public NoteEntry(Vector results, int mode, int groupColumn)
  {
    super(results, mode, groupColumn);
  }

  public NoteEntry(Vector results, int mode, int groupColumn, int page)
  {
    super(results, mode, groupColumn, page);
  }
}
