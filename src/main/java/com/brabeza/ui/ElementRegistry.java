package com.brabeza.ui;

import java.util.HashMap;
import java.util.LinkedList;

import com.brabeza.TaskInfo;
import com.brabeza.Link;

// The entries and links that the files of opened elements have added to the document, by element.
public class ElementRegistry
{
  private static final ElementRegistry instance = new ElementRegistry();

  private final HashMap<TaskInfo, LinkedList<TaskInfo>> nodes = new HashMap<TaskInfo, LinkedList<TaskInfo>>();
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

  public synchronized void register(TaskInfo element, LinkedList<TaskInfo> entries)
  {
    nodes.put(element, null == entries ? new LinkedList<TaskInfo>() : entries);
    EventBus.getInstance().fireEntryInserted(element, entries);
  }

  public synchronized void registerLinks(LinkedList<Link> added)
  {
    if (null != added)
      links.addAll(added);
  }
}
