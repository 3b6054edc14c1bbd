package com.brabeza;

import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Duration;
import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;

// One task row of a Document: the MPXJ task with its values by the program's field numbers (FieldLookup).
public class TaskInfo implements NamedItem, RecordEntry
{
   public static boolean toggle = false;

   private final Task task;
   private final Document owner;
   private LinkedList<TaskInfo> children = null;

   TaskInfo (Task task, Document owner)
   {
      this.task = task;
      this.owner = owner;
      // numbers a reader gives as BigInteger/BigDecimal become Double, as the filters compare them with Doubles
      for (int i = 0; i < FieldLookup.size(); i++)
      {
         Object value = task.getCachedValue (FieldLookup.forIndex (i));
         if (value instanceof Number && !(value instanceof Double) && !(value instanceof Integer))
         {
            task.set (FieldLookup.forIndex (i), Double.valueOf (((Number) value).doubleValue()));
         }
      }
   }

   public Task getTask()
   {
      return task;
   }

   // the names the ui files use for getTask / getValue
   public Task getEntity()
   {
      return task;
   }

   public Task getRecord()
   {
      return task;
   }

   public Object getAttribute (int field)
   {
      return getValue (field);
   }

   // unique ID of the task: the key of the document's rows
   public Integer getId()
   {
      return task.getUniqueID();
   }

   // the task's row number (its ID)
   public Integer getRow()
   {
      return task.getID();
   }

   @Override
   public String getName()
   {
      return task.getName();
   }

   // value of a program field (FieldLookup); flags read as Boolean, the task type as TaskKind, the constraint as ConstraintKind, subproject read-only as ReadOnlyMode,
   // the priority as its number
   public Object getValue (int field)
   {
      TaskField taskField = FieldLookup.forIndex (field);
      if (taskField == TaskField.PREDECESSORS)
      {
         return getPredecessorList();
      }
      if (taskField == TaskField.TYPE)
      {
         return TaskKind.getInstance (task.getType());
      }
      if (taskField == TaskField.CONSTRAINT_TYPE)
      {
         return ConstraintKind.of (task.getConstraintType());
      }
      if (taskField == TaskField.SUBPROJECT_READ_ONLY)
      {
         return ReadOnlyMode.of (task.getSubprojectReadOnly());
      }
      Object value = task.getCurrentValue (taskField);
      if (taskField.getDataType() == net.sf.mpxj.DataType.BOOLEAN)
      {
         return Boolean.valueOf (Boolean.TRUE.equals (value));
      }
      if (value instanceof net.sf.mpxj.Priority)
      {
         return Integer.valueOf (((net.sf.mpxj.Priority) value).getValue());
      }
      return value;
   }

   // a leaf is never expanded: the tables take an expanded row for a summary
   public boolean isExpanded()
   {
      return children != null && task.getExpanded();
   }

   public boolean isEnabled()
   {
      return task.getActive();
   }

   public Boolean isHighlighted()
   {
      return Boolean.valueOf (task.getMarked());
   }

   // names of the flag fields set on the task
   public String getFlagText()
   {
      StringBuilder text = new StringBuilder();
      for (int i = 1; i <= 20; i++)
      {
         if (task.getFlag (i))
         {
            if (text.length() > 0)
            {
               text.append (", ");
            }
            text.append (FieldLookup.getFieldName (73 + i));
         }
      }
      return text.toString();
   }

   // style of the row: by outline level
   public int getOutlineLevel()
   {
      Integer level = task.getOutlineLevel();
      return level == null ? 0 : level.intValue();
   }

   public String getDurationText()
   {
      Duration duration = task.getDuration();
      return duration == null ? null : duration.toString();
   }

   // text of the task's value in a duration or work field (FieldLookup), null when it has none
   public String getDurationText (int field)
   {
      Object value = getValue (field);
      return value == null ? null : value.toString();
   }

   // start text the file holds for the row (column 2), null when none
   public String getStartText()
   {
      return task.getStartText();
   }

   // finish text the file holds for the row (column 3), null when none
   public String getFinishText()
   {
      return task.getFinishText();
   }

   // file of an inserted subproject
   public String getPath()
   {
      return task.getSubprojectName();
   }

   // child rows, null for a leaf
   public LinkedList<TaskInfo> getChildren()
   {
      return children;
   }

   void addChild (TaskInfo child)
   {
      if (children == null)
      {
         children = new LinkedList<TaskInfo>();
      }
      children.add (child);
   }

   // unique IDs of the successor rows
   public LinkedList<Integer> getSuccessorIds()
   {
      LinkedList<Integer> ids = new LinkedList<Integer>();
      List<Relation> successors = task.getSuccessors();
      if (successors != null)
      {
         for (Relation relation : successors)
         {
            ids.add (relation.getTargetTask().getUniqueID());
         }
      }
      return ids;
   }

   // field 9: the predecessor rows with their lag
   private DependencyList getPredecessorList()
   {
      DependencyList list = new DependencyList();
      if (task.getPredecessors() != null)
      {
         for (Relation relation : task.getPredecessors())
         {
            TaskInfo entry = owner.getEntry (relation.getTargetTask());
            if (entry != null)
            {
               list.add (new Dependency (entry, relation.getLag(), Dependency.INCOMING));
            }
         }
      }
      return list;
   }

   // links to the predecessor and successor rows; the type is MPXJ's RelationType
   public LinkedList<Link> getLinks()
   {
      LinkedList<Link> links = new LinkedList<Link>();
      addLinks (links, task.getPredecessors());
      addLinks (links, task.getSuccessors());
      return links;
   }

   private void addLinks (LinkedList<Link> links, List<Relation> relations)
   {
      if (relations == null)
      {
         return;
      }
      for (Relation relation : relations)
      {
         TaskInfo other = owner.getEntry (relation.getTargetTask());
         if (other != null)
         {
            links.add (new Link (other, relation.getType()));
         }
      }
   }

   public String toString()
   {
      return getName();
   }
}
