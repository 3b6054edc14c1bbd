/*
 * Wraps an mpxj ProjectFile for a Document and copies its tasks, resources and resource
 * assignments into lists when built. The constructor first joins resource names per task, writes
 * them and blank names back onto the tasks, and leaves out tasks that have neither a name nor a
 * start. applyFilter reads and writes visibility through the owner's EntryIndex. addFilter
 * registers a filter both in the project file and in the owner's FilterRegistry. Most other
 * methods pass straight through to the ProjectFile.
 */
package com.brabeza;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.mspdi.MSPDIWriter;

class ProjectSnapshot
{
   // instance variables
   private ProjectFile             projectFile;
   private LinkedList<Task>        tasks;
   private LinkedList<Resource>    resources;
   private LinkedList<ResourceAssignment> assignments;
   final Document owner;

   // constructor
   ProjectSnapshot (Document owner, ProjectFile project)
      throws WrappedException
   {
      String str = new String();
      this.owner = owner;
      projectFile = project;

      // Built before the task loop, because each task's resource names are looked up here by its
      // unique ID.
      HashMap<?,String> resourceNames = resourceNamesByTaskId();
      List<Task> taskList = projectFile.getAllTasks();
      tasks = new LinkedList<Task>();
      for (Task _task : taskList)
      {
         str = _task.getName();
         if (str == null)
         {
            // A task with a null name gets an empty one, which the skip test below then treats as
            // unnamed.
            _task.setName ("");
         }
         str = resourceNames.get (_task.getUniqueID());
         // A task with no assignments gets an empty resource string rather than null.
         _task.setResourceNames (str != null ? str
            : "");
         // A task is left out only when its name is empty and its start is null. It has still been
         // modified above, even when it is skipped.
         if ( (_task.getName() == null || _task
            .getName().length() == 0)
            && _task.getStart() == null)
         {
            continue;
         }
         tasks.add (_task);
      }

      resources = new LinkedList<Resource>();
      for (Resource cr : projectFile.getAllResources() )
      {
         resources.add (cr);
      }
      assignments = new LinkedList<ResourceAssignment>();
      Iterator<?> assignmentIterator = projectFile.getAllResourceAssignments()
         .iterator();
      while ( assignmentIterator.hasNext() )
      {
         ResourceAssignment ca = 
            (ResourceAssignment) assignmentIterator.next();
         // contains uses equals and scans the whole list each time, so a repeated assignment is
         // kept once, at quadratic cost.
         if ( ! assignments.contains (ca) )
         {
            assignments.add (ca);
         }
      }
   } // end constructor

   // accessors
   final LinkedList<Task> getTasks()
   {
      return tasks;
   }

   /**
    * Maps each task's unique ID to its resource names, joined by commas in assignment order; for
    * task 7 assigned to A and then to B, the value is "A,B".
    */
   private HashMap<Integer,String> resourceNamesByTaskId()
   {
      HashMap<Integer,String>  result = new HashMap<Integer,String>();

      List<?> assignmentList = projectFile.getAllResourceAssignments();
      for (Iterator<?> i = assignmentList.iterator(); i.hasNext();)
      {
         ResourceAssignment assignment = (ResourceAssignment) i.next();
         String names = "";
         String resourceName = "";

         Integer taskId = (assignment.getTask().getUniqueID());
         try
         {
            resourceName = assignment.getResource().getName();
         }
         catch (Exception e)
         {
            // An assignment whose resource name cannot be read, for example because it has no
            // resource, is skipped and does not enter the map.
            continue;
         }
         if (result.containsKey (taskId))
         {
            names = result.get (taskId);
            // Later names that are null or empty are not appended. If the first name is empty, the
            // value stays empty, so the next name is added without a leading comma.
            if (resourceName != null && resourceName.length() > 0)
            {
               names = names.length() > 0 ? names + "," + resourceName : resourceName;
            }
         }
         else
         {
            names = resourceName != null ? resourceName : "";
         }
         result.put (taskId, names);
      }

      return result;
   }

   void applyFilter (Filter filter)
   {
      for (Task aTask : tasks)
      {
         if (filter != null)
         {
            // A task that passes becomes visible, and when related summary rows are enabled, each
            // ancestor up the parent chain becomes visible too.
            if ( filter.evaluate (aTask, null) )
            {
               EntryIndex.setVisibleFor (Document.getEntryIndex (owner), 
                  aTask.getUniqueID(), true);

               if ( filter.getShowRelatedSummaryRows() )
               {
                  Task task = aTask.getParentTask();
                  while (task != null)
                  {
                     EntryIndex.setVisibleFor (Document.getEntryIndex (owner), 
                        task.getUniqueID(), true);
                     task = task.getParentTask();
                  }
               }
            }
            else
            {
               // A failing task is marked hidden only if it is not already visible, so a task made
               // visible earlier, such as an ancestor shown for a child, stays visible.
               if ( ! EntryIndex.isVisibleFor (
                  Document.getEntryIndex (owner), aTask.getUniqueID() ) )
               {
                  EntryIndex.setVisibleFor (Document.getEntryIndex (owner), 
                     aTask.getUniqueID(), false);
               }
            }
         }
         else
         {
            // With no filter, every task is marked visible.
            EntryIndex.setVisibleFor (Document.getEntryIndex (owner), 
               aTask.getUniqueID(), true);
         }
      }
   }

   void applyDefaults()
   {
      // Sets the owner's locale to English before building the project properties from the file.
      Document.setLocale (owner, Locale.ENGLISH);
      Document.setProjectProperties (owner,
         ProjectDefaults.create (projectFile));
   }

   void addAssignments (
      LinkedList<ResourceAssignment> subAssignments)
   {
      for (ResourceAssignment ca : subAssignments)
      {
         if (! assignments.contains (ca))
         {
            assignments.add (ca);
         }
      }
   }

   ProjectHeader getProjectHeader()
   {
      return projectFile.getProjectHeader();
   }

   List getBaseCalendars()
   {
      return projectFile.getCalendars();
   }

   LinkedList<Resource> getResources()
   {
      return resources;
   }

   LinkedList<ResourceAssignment> getAssignments()
   {
      return assignments;
   }

   Map getTaskFieldAliasMap()
   {
      return projectFile.getTaskFieldAliasMap();
   }

   List getAllTaskFilters()
   {
      return projectFile.getAllTaskFilters();
   }

   Filter getFilterByName (String name)
   {
      return projectFile.getFilterByName (name);
   }

   List getViews()
   {
      return projectFile.getViews();
   }

   ViewState getViewState()
   {
      return projectFile.getViewState();
   }

   GenericCriteria newCriteria()
   {
      return new GenericCriteria (projectFile);
   }

   void addFilter (Filter filter)
   {
      // Adding the filter to both the file and the registry keeps name lookups through
      // FilterRegistry in step with the file.
      projectFile.addFilter (filter);
      Document.getFilterRegistry (owner).addFilter (filter);
   }

   void writeFile (String fname) throws IOException
   {
      MSPDIWriter writer = new MSPDIWriter();
      // Writes the project as MSPDI XML to the named file; a write failure surfaces as
      // IOException.
      writer.write (projectFile, fname);
   }

   SubProject getResourceSubProject()
   {
      return projectFile.getResourceSubProject();
   }

   void setResourceSubProject (SubProject subProject)
   {
      // Accepts a subproject only for a new document that has no resource subproject yet;
      // otherwise the call does nothing.
      if ( !Document.isExisting (owner) &&
         getResourceSubProject() == null )
      {
         projectFile.setResourceSubProject (subProject);
      }
   }

}
