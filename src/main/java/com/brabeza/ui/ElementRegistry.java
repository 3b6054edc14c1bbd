package com.brabeza.ui;

import java.util.HashMap;
import java.util.LinkedList;

import com.brabeza.Element2;
import com.brabeza.Link;

// The entries and links that the files of opened elements have added to the document, by element.
public class ElementRegistry
{
  private static final ElementRegistry instance = new ElementRegistry();

  private final HashMap<Element2, LinkedList<Element2>> nodes = new HashMap<Element2, LinkedList<Element2>>();
  private final LinkedList<Link> links = new LinkedList<Link>();
  private int updates = 0;

  public static ElementRegistry getInstance()
  {
    return instance;
  }

  /** an element's file is being loaded */
  public synchronized void beginUpdate()
  {
    updates++;
  }

  public synchronized void endUpdate()
  {
    if (updates > 0)
      updates--;
  }

  public synchronized void register(Element2 element, LinkedList<Element2> entries)
  {
    nodes.put(element, null == entries ? new LinkedList<Element2>() : entries);
    EventBus.getInstance().fireEntryInserted(element, entries);
  }

  public synchronized void registerLinks(LinkedList<Link> added)
  {
    if (null != added)
      links.addAll(added);
  }
}
