package com.brabeza;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.MPXJException;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.TestOperator;
import net.sf.mpxj.View;
import net.sf.mpxj.mpp.GanttBarStyle;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.reader.ProjectReaderUtility;

// The schedule document: one project file read through MPXJ, its task rows, resources, assignments and filters.
public class Document
{
   private static String defaultFont = null;

   private String path = null;
   private ProjectSnapshot snapshot = null;
   private EntryIndex entryIndex = null;
   private FilterRegistry filterRegistry = null;
   private ScheduleMode scheduleMode = ScheduleMode.STANDARD;
   private Locale locale = Locale.getDefault();
   private ProjectDefaults properties = null;
   private NumberFormat numberFormat = NumberFormat.getInstance();
   private LinkedList<ResourceInfo> resources = new LinkedList<ResourceInfo>();
   private LinkedList<AssignmentInfo> assignments = new LinkedList<AssignmentInfo>();
   private LinkedList pages = new LinkedList();
   private LinkedList<GanttBarFormat> styleSheet = new LinkedList<GanttBarFormat>();
   private boolean existing = false;
   private int fileFilters = 0;   // the filters read from the file come first; encode adds the filter bar's after them

   public Document()
   {
   }

   // reads the file with the MPXJ reader for its type; compact keeps only the rows a filter shows
   public void load (String path, boolean compact) throws LoadException
   {
      ProjectFile file = read (path);
      this.path = path;
      scheduleMode = compact ? ScheduleMode.SPP : ScheduleMode.STANDARD;
      try
      {
         snapshot = new ProjectSnapshot (this, file);
      }
      catch (WrappedException e)
      {
         throw new LoadException (e.getMessage(), e);
      }
      entryIndex = new EntryIndex (this);
      filterRegistry = new FilterRegistry (this);
      snapshot.applyDefaults();
      filterRegistry.addFilters (snapshot.getAllTaskFilters());
      fileFilters = snapshot.getAllTaskFilters().size();
      createEntries();
      createResources();
      readStyleSheet (file);
      for (Object view : snapshot.getViews())   // each Gantt chart view is a task sheet page, starting with its filter
      {
         if (view instanceof GanttChartView)
         {
            PageConfig page = new PageConfig (((GanttChartView) view).getName(), true, true);
            page.setFilterSpec (((GanttChartView) view).getDefaultFilterName());
            pages.add (page);
         }
      }
      applyFilter (null);
      existing = true;
   }

   private static ProjectFile read (String path) throws LoadException
   {
      try
      {
         ProjectFile file = ProjectReaderUtility.getProjectReader (path).read (path);
         if (file == null)
         {
            throw new LoadException (path);
         }
         return file;
      }
      catch (MPXJException e)
      {
         throw new LoadException (e.getMessage(), e);
      }
      catch (RuntimeException e)
      {
         throw new LoadException (String.valueOf (e.getMessage()), e);
      }
   }

   private void createEntries()
   {
      for (Task task : snapshot.getTasks())
      {
         TaskInfo entry = new TaskInfo (task, this);
         entryIndex.addEntry (entry);
         TaskInfo parent = entryIndex.getEntry (task.getParentTask());
         if (parent != null)
         {
            parent.addChild (entry);
         }
      }
   }

   private void createResources()
   {
      HashMap<Integer,ResourceInfo> byId = new HashMap<Integer,ResourceInfo>();
      for (Resource resource : snapshot.getResources())
      {
         ResourceInfo info = new ResourceInfo (resource, this);
         resources.add (info);
         byId.put (resource.getUniqueID(), info);
      }
      for (ResourceAssignment assignment : snapshot.getAssignments())
      {
         addAssignment (assignment, byId.get (assignment.getResourceUniqueID()));
      }
   }

   private void addAssignment (ResourceAssignment assignment, ResourceInfo resource)
   {
      AssignmentInfo info = new AssignmentInfo (assignment, this);
      info.setTask (entryIndex.getEntry (assignment.getTask()));
      if (resource != null)
      {
         info.setResource (resource);
         resource.addAssignment (info);
      }
      assignments.add (info);
   }

   private void readStyleSheet (ProjectFile file)
   {
      for (View view : (List<View>) file.getViews())
      {
         if (view instanceof GanttChartView && ((GanttChartView) view).getBarStyles() != null)
         {
            for (GanttBarStyle style : ((GanttChartView) view).getBarStyles())
            {
               styleSheet.add (new GanttBarFormat (style));
            }
            return;
         }
      }
   }

   // reads a second file: with an entry, the entry's subproject (its rows go after the entry);
   // without one, an attached file (resource pool) whose assignments join this document's
   public Document loadPart (TaskInfo entry, String partPath) throws LoadException
   {
      Document part = new Document();
      part.load (partPath, scheduleMode == ScheduleMode.SPP);
      if (entry != null)
      {
         // the part's rows go under the entry: unique ids after this file's highest, levels below the entry's; its
         // root row (ID 0) is left out as the sheet leaves out the main file's, its top rows become the entry's children
         int highest = 0;
         for (TaskInfo own : getEntries())
         {
            highest = Math.max (highest, own.getId());
         }
         part.getEntries().removeIf (row -> Integer.valueOf (0).equals (row.getRow()));
         for (TaskInfo row : part.getEntries())
         {
            row.getTask().setUniqueID (row.getId() + highest);
            if (row.getOutlineLevel() == 1)
            {
               entry.addChild (row);
            }
            row.getTask().setOutlineLevel (row.getOutlineLevel() + entry.getOutlineLevel());
         }
         entryIndex.insertEntries (entry, part.getEntries());
      }
      else
      {
         snapshot.addAssignments (part.snapshot.getAssignments());
      }
      return part;
   }

   public void export (String outPath) throws LoadException
   {
      try
      {
         snapshot.writeFile (outPath);
      }
      catch (IOException e)
      {
         throw new LoadException (e.getMessage(), e);
      }
   }

   // saves the project as MS Project XML
   public void saveTo (String outPath) throws SaveException
   {
      try
      {
         snapshot.writeFile (outPath);
      }
      catch (IOException e)
      {
         throw new SaveException (e.getMessage(), e);
      }
   }

   public boolean hasData()
   {
      return entryIndex != null && !entryIndex.getEntries().isEmpty();
   }

   public boolean isReadOnly()
   {
      return path != null && !new File (path).canWrite();
   }

   public boolean isWritable()
   {
      return !isReadOnly();
   }

   // the resource pool the file shares, if any
   public String getAttachedPath()
   {
      SubProject pool = snapshot == null ? null : snapshot.getResourceSubProject();
      return pool == null ? null : pool.getFullPath();
   }

   public boolean hasAttachedPath()
   {
      return getAttachedPath() != null;
   }

   public String getName()
   {
      ProjectHeader header = getProjectHeader();
      String title = header == null ? null : header.getProjectTitle();
      if ((title == null || title.length() == 0) && path != null)
      {
         title = new File (path).getName();
      }
      return title;
   }

   // page configurations (PageConfig) of the document: its Gantt chart views (MPP files only; the window adds
   // the default page here when there are none)
   public LinkedList getPages()
   {
      return pages;
   }

   // the Gantt bar styles of the file's first Gantt chart view
   public LinkedList<GanttBarFormat> getStyleSheet()
   {
      return styleSheet;
   }

   public LinkedList<TaskInfo> getEntries()
   {
      return entryIndex == null ? new LinkedList<TaskInfo>() : entryIndex.getEntries();
   }

   public LinkedList<TaskInfo> getElements()
   {
      return getEntries();
   }

   public TaskInfo getElement (Integer id)
   {
      return entryIndex == null ? null : entryIndex.getEntryById (id);
   }

   TaskInfo getEntry (Task task)
   {
      return entryIndex.getEntry (task);
   }

   public LinkedList<Link> getLinks()
   {
      LinkedList<Link> links = new LinkedList<Link>();
      for (TaskInfo entry : getEntries())
      {
         links.addAll (entry.getLinks());
      }
      return links;
   }

   public LinkedList<ResourceInfo> getResources()
   {
      return resources;
   }

   public LinkedList<AssignmentInfo> getAssignments()
   {
      return assignments;
   }

   // resource names, sorted
   public Set<String> getNames()
   {
      TreeSet<String> names = new TreeSet<String>();
      for (ResourceInfo resource : resources)
      {
         if (resource.getName().length() > 0)
         {
            names.add (resource.getName());
         }
      }
      return names;
   }

   // unique IDs of the inactive tasks
   public ArrayList<Integer> getBlockedIds()
   {
      ArrayList<Integer> ids = new ArrayList<Integer>();
      for (TaskInfo entry : getEntries())
      {
         if (!entry.isEnabled())
         {
            ids.add (entry.getId());
         }
      }
      return ids;
   }

   public Date getStartDate()
   {
      ProjectHeader header = getProjectHeader();
      return header == null ? null : header.getStartDate();
   }

   public Date getEndDate()
   {
      ProjectHeader header = getProjectHeader();
      return header == null ? null : header.getFinishDate();
   }

   // the file's own date format, order and separator (null when none)
   public DateTimePattern getDatePattern()
   {
      ProjectHeader header = getProjectHeader();
      return header == null ? null
         : DateTimePattern.of (header.getDateFormat(), header.getDateOrder(), header.getDateSeparator());
   }

   // a java.util.Calendar day constant (MPXJ numbers days the same way)
   public int getFirstDayOfWeek()
   {
      ProjectHeader header = getProjectHeader();
      return header == null || header.getWeekStartDay() == null ? java.util.Calendar.MONDAY
         : header.getWeekStartDay().getValue();
   }

   public LinkedList<Filter> getFilters()
   {
      LinkedList<Filter> filters = new LinkedList<Filter>();
      if (snapshot != null)
      {
         for (Object filter : snapshot.getAllTaskFilters().subList (0, fileFilters))   // the file's own, not the bar's
         {
            filters.add (new Filter ((net.sf.mpxj.Filter) filter));
         }
      }
      return filters;
   }

   // true when the named filter passes every row (unknown names and "any value" filters)
   public boolean hasFilter (String name)
   {
      return filterRegistry == null || filterRegistry.isAnyValue (name);
   }

   public boolean matches (TaskInfo entry, String filterName)
   {
      return filterRegistry.matches (entry, filterName);
   }

   // registers the criteria list as a filter of the project (all must hold; "any value" items hold always)
   // and returns its name
   public String encode (LinkedList<FilterCriteria> list)
   {
      String name = list.toString();
      if (filterRegistry == null || filterRegistry.containsFilter (name))
      {
         return name;
      }
      LinkedList<FilterCriteria> tests = new LinkedList<FilterCriteria>();
      for (FilterCriteria item : list)
      {
         if (item.operator != TestOperator.IS_ANY_VALUE)
         {
            tests.add (item);
         }
      }
      GenericCriteria criteria;
      if (tests.size() <= 1)
      {
         criteria = toCriteria (tests.isEmpty() ? list.getFirst() : tests.getFirst());
      }
      else
      {
         criteria = snapshot.newCriteria();
         criteria.setOperator (TestOperator.AND);
         for (FilterCriteria item : tests)
         {
            criteria.addCriteria (toCriteria (item));
         }
      }
      net.sf.mpxj.Filter filter = new net.sf.mpxj.Filter();
      filter.setID (Integer.valueOf (snapshot.getAllTaskFilters().size() + 1));
      filter.setName (name);
      filter.setIsTaskFilter (true);
      filter.setCriteria (criteria);
      snapshot.addFilter (filter);
      return name;
   }

   // a compareField below the table size names a second field to compare with; includeBlanks also passes empty values
   private GenericCriteria toCriteria (FilterCriteria item)
   {
      GenericCriteria criteria = newCriteria (item.field, item.operator,
         item.compareField < FieldLookup.size() ? FieldLookup.forIndex (item.compareField) : item.value);
      criteria.setRightValue (1, item.secondValue);
      if (!item.includeBlanks || item.value == null || item.operator == TestOperator.IS_ANY_VALUE)
      {
         return criteria;
      }
      GenericCriteria either = snapshot.newCriteria();
      either.setOperator (TestOperator.OR);
      either.addCriteria (criteria);
      either.addCriteria (newCriteria (item.field, TestOperator.EQUALS, null));
      return either;
   }

   private GenericCriteria newCriteria (int field, TestOperator operator, Object value)
   {
      GenericCriteria criteria = snapshot.newCriteria();
      criteria.setLeftValue (FieldLookup.forIndex (field));
      criteria.setOperator (operator);
      criteria.setRightValue (0, value);
      return criteria;
   }

   // shows only the rows the named filter passes (all rows for an unknown name); counts in compact mode
   void applyFilter (String filterName)
   {
      for (TaskInfo entry : getEntries())
      {
         EntryIndex.setVisibleFor (entryIndex, entry.getId(), false);
      }
      snapshot.applyFilter (filterName == null ? null : snapshot.getFilterByName (filterName));
   }

   public boolean isVisible (TaskInfo entry)
   {
      return EntryIndex.isVisibleFor (entryIndex, entry.getId());
   }

   public NumberFormat getNumberFormat()
   {
      return numberFormat;
   }

   public Locale getLocale()
   {
      return locale;
   }

   ProjectHeader getProjectHeader()
   {
      return snapshot == null ? null : snapshot.getProjectHeader();
   }

   ProjectCalendar getDefaultCalendar()
   {
      return properties == null ? null : properties.getCalendar();
   }

   public static void setDefaultFont (String fontName)
   {
      defaultFont = fontName;
   }

   public static String getDefaultFont()
   {
      return defaultFont;
   }

   // accessors the model classes use
   static EntryIndex getEntryIndex (Document document)
   {
      return document.entryIndex;
   }

   static FilterRegistry getFilterRegistry (Document document)
   {
      return document.filterRegistry;
   }

   static ScheduleMode getScheduleMode (Document document)
   {
      return document.scheduleMode;
   }

   static void setLocale (Document document, Locale locale)
   {
      document.locale = locale;
   }

   static void setProjectProperties (Document document, ProjectDefaults properties)
   {
      document.properties = properties;
      document.numberFormat = properties.createNumberFormat (document.locale);
   }

   static boolean isExisting (Document document)
   {
      return document.existing;
   }
}
