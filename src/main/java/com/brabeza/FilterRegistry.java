/*
 * Holds the project's mpxj Filters keyed both by ID and by name, and answers queries, made by
 * filter name, about task entries and filters. Each query answers true for an unknown name, for an
 * IS_ANY_VALUE operator, and for a NullPointerException or IndexOutOfBoundsException thrown while
 * checking.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.TestOperator;

public class FilterRegistry
{
   private HashMap<Integer,Filter> filtersById;
   private HashMap<String,Filter>  filtersByName;
   final Document owner;

   public FilterRegistry (Document owner)
   {
      this.owner = owner;
      filtersById = new HashMap<Integer,Filter>();
      filtersByName = new HashMap<String,Filter>();
   }

   void addFilters (List list)
   {
      // Elements are cast to Filter one at a time, so a list holding anything else throws
      // ClassCastException partway through, after the earlier filters have already been added.
      Iterator i = list.iterator();
      while (i.hasNext() )
      {
         Filter filter = (Filter) i.next();
         addFilter (filter);
      }
   }

   void addFilter (Filter filter)
   {
      // A later filter with the same ID or the same name replaces the earlier one in that map
      // only, so the two maps can then point at different filters.
      filtersById.put (filter.getID(), filter);
      filtersByName.put (filter.getName(), filter);
   }

   public boolean matches (TaskInfo entry, String filterName)
   {
      boolean result = true;

      Filter filter = (filtersByName.get (filterName) );
      if (null != filter)
      {
         try
         {
            GenericCriteria criteria = filter.getCriteria();
            // Cleared before the operator is read, so that only a completed check can pass. A null
            // criteria makes getOperator throw, and the catch below turns that into true.
            result = false;

            TestOperator operator = criteria.getOperator();
            // Operators are compared by their numeric getValue codes.
            if
               (
               ( operator.getValue() == TestOperator.IS_ANY_VALUE
                 .getValue() ) )
            {
               result = true;
            }
            else
            {
               // Evaluates through the Filter itself, with a null second argument; matchesCriteria
               // instead calls evaluate on the GenericCriteria directly.
               result = filter.evaluate (entry.getTask(), null);
            }
         }
         catch (NullPointerException e)
         {
            result = true;
         }
         catch (IndexOutOfBoundsException e)
         {
            result = true;
         }
      }
      return result;
   }

   public boolean matchesCriteria (TaskInfo entry, String filterName)
   {
      boolean result = true;

      Filter filter = filtersByName.get (filterName);
      if (null != filter)
      {
         try
         {
            GenericCriteria criteria = filter.getCriteria();
            result = false;

            TestOperator operator = criteria.getOperator();
            if
               (
               ( operator.getValue() == TestOperator.IS_ANY_VALUE
                 .getValue() ) )
            {
               result = true;
            }
            else
            {
               result = criteria.evaluate (entry.getTask(), null);
            }
         }
         catch (NullPointerException e)
         {
            result = true;
         }
         catch (IndexOutOfBoundsException e)
         {
            result = true;
         }
      }
      return result;
   }

   /**
    * True when the named filter places no restriction, and also for an unknown name or a failure
    * while reading its criteria. False only when a found filter has some other operator.
    */
   public boolean isAnyValue (String filterName)
   {
      boolean result = true;

      Filter filter = filtersByName.get (filterName);
      if (null != filter)
      {
         try
         {
            GenericCriteria criteria = filter.getCriteria();
            result = false;

            TestOperator operator = criteria.getOperator();
            if
               (
               ( operator.getValue() == TestOperator.IS_ANY_VALUE
                 .getValue() ) )
            {
               result = true;
            }
         }
         catch (NullPointerException e)
         {
            result = true;
         }
         catch (IndexOutOfBoundsException e)
         {
            result = true;
         }
      }
      return result;
   }

   boolean containsFilter (String filterName)
   {
      return filtersByName.containsKey (filterName);
   }

}
