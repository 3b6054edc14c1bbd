/*
 * Indexes a document's TaskInfo entries three ways: an ordered list, a map by getId() and a map by
 * Task, which addEntry and insertEntries keep in step. A separate map records visibility per
 * unique ID; setVisibleFor writes it and isVisibleFor reads it. That map only affects results
 * while the owning document is in ScheduleMode.SPP.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;

import net.sf.mpxj.Task;

class EntryIndex
{
   private LinkedList<TaskInfo>            entries        = null;
   private HashMap<Integer,TaskInfo>       entriesById    = null;
   private HashMap<Task,TaskInfo>          entriesByTask  = null;
   private HashMap<Integer,Boolean>        visibility     = null;
   final Document owner;

   public EntryIndex (Document owner)
   {
      this.owner = owner;
      entries = null;
      entriesById = null;
      entriesByTask = null;
      visibility = null;
      entries = new LinkedList<TaskInfo>();
      entriesById = new HashMap<Integer,TaskInfo>();
      entriesByTask = new HashMap<Task,TaskInfo>();
      visibility = new HashMap<Integer,Boolean>();
   } // end constructor

   /**
    * @precondition entry != null;
    * @postcondition entry is added to entries
    */
   void addEntry (TaskInfo entry)
   {
      // A duplicate entry appears twice in the list, while each map keeps only the latest entry
      // for its key.
      entries           .add (entry);
      entriesById       .put 
         (entry.getId(), entry);
      entriesByTask     .put (entry.getTask(), 
         entry);
   } // end method

   void insertEntries (TaskInfo location,
      LinkedList<TaskInfo> taskList)
   {
      // A null location inserts nothing at all, neither into the list nor into the maps.
      if (null != location)
      {
         // If location is not in the list, indexOf gives -1, so the new entries go in at index 0,
         // the front; with location at index 2 they start at index 3.
         int insertLocation = entries
            .indexOf (location) + 1;
         // insert at specified index + 1 (after)
         entries.addAll (insertLocation, taskList);
         for (TaskInfo entry : taskList)
         {
            entriesById       .put 
               (entry.getId(), entry);
            entriesByTask     .put (entry.getTask(), 
               entry);
         }
      }
   }

   TaskInfo getEntry (Task task)
   {
      if (entriesByTask.containsKey (task))
      {
         return entriesByTask.get (task);
      }
      else
      {
         return null;
      }
   }

   LinkedList<TaskInfo> getEntries()
   {
      return entries;
   }

   TaskInfo getEntryById (Integer i)
   {
      return entriesById.get (i);
   }

   private boolean isVisible (Integer uniqueID)
   {
      Boolean visible = visibility.get (uniqueID);
      // Outside SPP mode every ID counts as visible whatever the map holds; in SPP mode an ID that
      // was never set, or was set false, is hidden.
      if (Document.getScheduleMode (owner) == ScheduleMode.SPP)
      {
         return
            (visible != null && visible);
      }
      return true;
   }

   private void setVisible (Integer uniqueID, boolean value)
   {
      visibility.put (uniqueID, value);
   }

   // inner accessors
   static boolean isVisibleFor (EntryIndex index, Integer uniqueID)
   {
      return index.isVisible (uniqueID);
   }

   /**
    * Returns the live list as a raw type, so a caller that changes it changes this index.
    */
   static LinkedList getEntriesOf (EntryIndex index)
   {
      return index.entries;
   }

   static void setVisibleFor (EntryIndex index, Integer uniqueID, 
      boolean value)
   {
      index.setVisible (uniqueID, value);
   }
   // inner accessors
} //end class
