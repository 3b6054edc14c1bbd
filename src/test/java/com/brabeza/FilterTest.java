/*
 * Runs the sample schedule through Document's filters. Named criteria lists are encoded into
 * filter names. They are then checked one row at a time with matches or through the
 * FilterRegistry, or applied to the whole document with applyFilter.
 */
package com.brabeza;

import static org.junit.Assert.*;

import java.util.LinkedList;

import net.sf.mpxj.TestOperator;

import org.junit.Test;

public class FilterTest
{
   /**
    * Concatenates the ids of the rows that pass, so "123" means rows 1, 2 and 3; the sample's ids
    * are single digits.
    */
   private static String passing (Document doc, String filter)
   {
      StringBuilder ids = new StringBuilder();
      for (TaskInfo entry : doc.getEntries())
      {
         if (doc.matches (entry, filter))
         {
            ids.append (entry.getId());
         }
      }
      return ids.toString();
   }

   @Test
   public void registryEvaluatesTheProjectFilters() throws Exception
   {
      Document doc = SampleFile.load (false);
      // encode turns a criteria list into the filter name used by the registry and Document.
      String done = doc.encode (FilterCriteria.percentCompleteEquals100());
      FilterRegistry registry = Document.getFilterRegistry (doc);
      assertEquals ("Sample Schedule", doc.getName());
      assertTrue (registry.containsFilter (done));
      assertFalse (registry.isAnyValue (done));
      assertTrue (registry.matches (SampleFile.entry (doc, "Drawings"), done));
      assertFalse (registry.matchesCriteria (SampleFile.entry (doc, "Frame"), done));
      assertEquals (0, doc.getFilters().size());   // the file's own filters only: the sample has none
   }

   @Test
   public void applyFilterShowsMatchingRowsAndTheirSummaries() throws Exception
   {
      Document doc = SampleFile.load (true);
      String started = doc.encode (FilterCriteria.inProgressCriteria());
      // Turns on related summary rows for the project file's filter of that name, so applyFilter
      // below also shows the summaries above a match.
      SampleFile.entry (doc, "Frame").getTask().getParentFile().getFilterByName (started).setShowRelatedSummaryRows (true);
      doc.applyFilter (started);
      StringBuilder visible = new StringBuilder();
      for (TaskInfo entry : doc.getEntries())
      {
         if (doc.isVisible (entry))
         {
            visible.append (entry.getId());
         }
      }
      // Only row 5 is in progress (see the presets below); rows 0 and 4 show as its summaries.
      assertEquals ("045", visible.toString());
      // Clearing with null makes Handover visible again.
      doc.applyFilter (null);
      assertTrue (doc.isVisible (SampleFile.entry (doc, "Handover")));
   }

   @Test
   public void defaultCriteriaPassEveryRow() throws Exception
   {
      Document doc = SampleFile.load (false);
      String name = doc.encode (DefaultCriteria.defaultCriteriaList());
      assertTrue (doc.hasFilter (name));
      // The default list passes all eight rows.
      assertEquals ("01234567", passing (doc, name));
   }

   @Test
   public void presetsUseTheProgramFieldNumbers() throws Exception
   {
      Document doc = SampleFile.load (false);
      assertEquals ("123", passing (doc, doc.encode (FilterCriteria.percentCompleteEquals100())));
      // The complete and not-complete strings split ids 0 to 7 between them.
      assertEquals ("04567", passing (doc, doc.encode (FilterCriteria.percentNotEquals100())));
      assertEquals ("5", passing (doc, doc.encode (FilterCriteria.inProgressCriteria())));
      // Not started and in progress share no id, and the complete rows 1 to 3 appear in neither.
      assertEquals ("01467", passing (doc, doc.encode (FilterCriteria.notStartedCriteria())));
      assertEquals ("0147", passing (doc, doc.encode (FilterCriteria.lessThanOrEqualTo (1))));
      assertEquals (Integer.valueOf (5), SampleFile.entry (doc, "Frame").getValue (0));
   }

   @Test
   public void criteriaBuiltSeparatelyWithEqualValuesAreEqual()
   {
      assertEquals (FilterCriteria.percentCompleteEquals100(), FilterCriteria.percentCompleteEquals100());
      assertEquals (FilterCriteria.workOverBaselineCriteria(), FilterCriteria.workOverBaselineCriteria());
      assertEquals (FilterCriteria.lessThanOrEqualTo (1000), FilterCriteria.lessThanOrEqualTo (1000));
      // Values differing by one make the lists unequal.
      assertNotEquals (FilterCriteria.lessThanOrEqualTo (1000), FilterCriteria.lessThanOrEqualTo (1001));
   }

   @Test
   public void includeBlanksPassesRowsWithoutAValue() throws Exception
   {
      Document doc = SampleFile.load (false);
      LinkedList<FilterCriteria> due = new LinkedList<FilterCriteria>();
      due.add (new FilterCriteria (49, TestOperator.EQUALS, doc.getStartDate(), null, false));
      // Comparing field 49 with the project start date passes no row.
      assertEquals ("", passing (doc, doc.encode (due)));
      due.getFirst().includeBlanks = true;
      // With includeBlanks set on the same criterion, all eight rows pass.
      assertEquals ("01234567", passing (doc, doc.encode (due)));
   }

   @Test
   public void unknownFilterNamePassesEverything() throws Exception
   {
      Document doc = SampleFile.load (false);
      FilterRegistry registry = Document.getFilterRegistry (doc);
      // A name the registry does not hold matches any row and counts as any value. hasFilter still
      // reports it, while containsFilter does not.
      assertTrue (registry.matches (doc.getEntries().getFirst(), "none"));
      assertTrue (registry.isAnyValue ("none"));
      assertTrue (doc.hasFilter ("none"));
      assertFalse (registry.containsFilter ("none"));
   }
}
