/*
 * Pairs a page name with the filter names that a FilterState reports as its tags. Each constructor
 * normalises its argument through toNames and tells the superclass whether any name exists.
 * SidePageAction builds one with an empty spec.
 */
package com.brabeza.ui;

import java.util.Collection;
import java.util.LinkedList;

// The document page to show, with the named filters to apply on it (the filter state's tags).
public class StartState extends FilterState
{
  private final String pageName;
  private final LinkedList<String> filters;

  public StartState(String pageName, LinkedList filterList)
  {
    // toNames runs twice because the superclass call must come first; both calls build equal lists
    // from the same argument.
    super("", null, null, false, !toNames(filterList).isEmpty());
    this.pageName = pageName;
    this.filters = toNames(filterList);
  }

  public StartState(String pageName, String filterSpec)
  {
    super("", null, null, false, !toNames(filterSpec).isEmpty());
    this.pageName = pageName;
    this.filters = toNames(filterSpec);
  }

  /**
   * A collection yields the string form of each non-null element. Any other non-null value yields
   * one name if its string form is not empty. Null, "" or an empty collection yield an empty list,
   * which makes hasFilter false.
   */
  private static LinkedList<String> toNames(Object filters)
  {
    LinkedList<String> names = new LinkedList<String>();

    if (filters instanceof Collection)
    {
      for (Object f : (Collection) filters)
        if (null != f)
          names.add(f.toString());
    }
    else if (null != filters && filters.toString().length() > 0)
      names.add(filters.toString());

    return names;
  }

  public String getPageName()
  {
    return pageName;
  }

  public boolean hasFilter()
  {
    return !filters.isEmpty();
  }

  @Override
  public Collection<String> getTags()
  {
    return filters;
  }
}
