package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Iterator;

// Back/forward history of the pages shown.
public class PageHistory
{
  private static final ArrayList<PageState> states = new ArrayList<PageState>();
  private static int index = -1;

  public static PageState current()
  {
    return index >= 0 ? states.get(index) : null;
  }

  /** adds a page after the current one, dropping the forward entries */
  public static void push(PageState state)
  {
    if (null == state || state == current())
      return;

    while (states.size() > index + 1)
      states.remove(states.size() - 1);

    states.add(state);
    index = states.size() - 1;
  }

  public static boolean canGoBack()
  {
    return index > 0;
  }

  public static boolean canGoForward()
  {
    return index < states.size() - 1;
  }

  public static PageState back()
  {
    if (canGoBack())
      index--;
    return current();
  }

  public static PageState forward()
  {
    if (canGoForward())
      index++;
    return current();
  }

  public static void clear()
  {
    states.clear();
    index = -1;
  }

  /** drops the entries whose document page is no longer one of the window's pages */
  public static void refresh()
  {
    PageState shown = current();

    for (Iterator<PageState> it = states.iterator(); it.hasNext(); )
    {
      PageState state = it.next();
      if (state.getContent() instanceof TaskSheetPage && !AppContext.pages.contains(state.getContent()))
        it.remove();
    }

    index = states.indexOf(shown);
    if (index < 0)
      index = states.size() - 1;
  }
}
