/*
 * One shared panel (getInstance) lists the current document's entries that relate to one entry,
 * next to that entry's relation tables. Three paths lead into showLinks: setAction with a row
 * action, setType when the ribbon option changes, and onEntryChange from an entry navigator. The
 * static type chooses which rule builds the list, and the remembered entry lets setType rebuild
 * the list without a new selection.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

import com.brabeza.PageConfig;
import com.brabeza.Document;
import com.brabeza.TaskInfo;

/**
 * Bottom panel for a row (page 5): the entries that come before the row's entry, as the ribbon's option chooses:
 * entries sharing a resource with it that finish before it starts, its critical predecessors, or its predecessors
 * and successors. It follows the entry selected in the tables.
 */
public class PredecessorHighlighter extends JPanel implements EditorContext, EntryListener
{
  /**
   * Created on the first getInstance call and then reused, so all callers share one panel and one
   * remembered entry.
   */
  private static PredecessorHighlighter instance = null;
  /**
   * The type is shared by all calls and stays as set until setType changes it; it starts with the
   * shared-resource rule.
   */
  private static PredecessorType type = PredecessorType.RESOURCE_PREDECESSOR;

  private final ListView view = new ListView();
  /** the relation tables of the entry beside the list */
  private final RelationsPanel relations = new RelationsPanel();
  private TaskInfo entry = null;

  private PredecessorHighlighter()
  {
    super(new BorderLayout());
    view.setStandalone(false);
    add(new JScrollPane(view), BorderLayout.CENTER);
    add(relations, BorderLayout.EAST);
  }

  public static PredecessorHighlighter getInstance()
  {
    if (null == instance)
      instance = new PredecessorHighlighter();

    return instance;
  }

  public static void setAction(RowAction action)
  {
    // A null action clears both the list and the relation tables.
    getInstance().showLinks(null == action ? null : action.getEntry());
  }

  public static void setType(PredecessorType predecessorType)
  {
    type = predecessorType;
    // The list is rebuilt for the remembered entry, so it follows the new option at once.
    getInstance().showLinks(getInstance().entry);
  }

  @Override
  public void onEntryChange(EntryNavigator navigator)
  {
    showLinks(navigator.getCurrentEntry());
  }

  private void showLinks(TaskInfo current)
  {
    // The entry is stored before the list is built, so that a later setType can run this again for
    // the same entry.
    entry = current;
    relations.show(current);
    Vector<TaskInfo> linked = new Vector<TaskInfo>();
    Document document = AppContext.getCurrentDocument();

    // With no entry or no open document, the empty list is still set, which clears the view.
    if (null != entry && null != document)
    {
      Task task = entry.getTask();

      if (PredecessorType.RESOURCE_PREDECESSOR == type)
      {
        Set<Resource> resources = resourcesOf(task);

        for (TaskInfo other : document.getEntries())
        {
          Task before = other.getTask();

          // An entry counts if both dates exist, its finish is not after the row's start (a finish
          // equal to the start counts), and it shares at least one resource; the row's own entry
          // is skipped by identity.
          if (other != entry && null != before.getFinish() && null != task.getStart()
              && !before.getFinish().after(task.getStart()) && !Collections.disjoint(resources, resourcesOf(before)))
            linked.add(other);
        }
      }
      else
      {
        // In successor mode the predecessors are taken unfiltered, then the successors; addTargets
        // skips a task already in the list, so a task linked both ways appears once.
        addTargets(linked, document, task.getPredecessors(), PredecessorType.CRITICAL_PREDECESSOR == type);

        if (PredecessorType.SUCCESSOR_PREDECESSOR == type)
          addTargets(linked, document, task.getSuccessors(), false);
      }
    }

    view.setEntries(linked);
  }

  /**
   * Assignments without a resource are skipped, so a task with no assigned resources gives an
   * empty set, and Collections.disjoint then keeps every other entry out.
   */
  private static Set<Resource> resourcesOf(Task task)
  {
    Set<Resource> resources = new HashSet<Resource>();

    for (ResourceAssignment assignment : task.getResourceAssignments())
    {
      if (null != assignment.getResource())
        resources.add(assignment.getResource());
    }

    return resources;
  }

  /** the other tasks of the relations; criticalOnly keeps the critical ones */
  private static void addTargets(Vector<TaskInfo> linked, Document document, List<Relation> relations, boolean criticalOnly)
  {
    if (null == relations)
      return;

    for (Relation relation : relations)
    {
      Task other = relation.getTargetTask();
      // Tasks are matched to document entries by unique ID; a task with no entry in the document
      // is left out.
      TaskInfo element = document.getElement(other.getUniqueID());

      if (null != element && (!criticalOnly || other.getCritical()) && !linked.contains(element))
        linked.add(element);
    }
  }

  @Override
  public int getPageType()
  {
    // This panel reports page type 5 and returns no page config.
    return 5;
  }

  @Override
  public PageConfig getPageConfig()
  {
    return null;
  }

  @Override
  public JComponent getComponent()
  {
    return this;
  }
}
