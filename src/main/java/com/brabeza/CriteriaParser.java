package com.brabeza;

import java.util.LinkedList;

import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TestOperator;

import com.brabeza.ui.AppContext;

// The criteria of a filter of the loaded document, by its name (AND groups are flattened; other groups and
// fields the program does not number are left out, so the list is never narrower than the filter).
public class CriteriaParser
{
   public static LinkedList<FilterCriteria> parse (String name)
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();
      Document doc = AppContext.getCurrentDocument();
      if (null != doc)
      {
         for (Filter filter : doc.getFilters())
         {
            if (filter.getName().equals (name) && null != filter.getFilter().getCriteria())
            {
               add (list, filter.getFilter().getCriteria());
               break;
            }
         }
      }
      return list;
   }

   private static void add (LinkedList<FilterCriteria> list, GenericCriteria criteria)
   {
      if (criteria.getOperator() == TestOperator.AND)
      {
         for (GenericCriteria item : criteria.getCriteriaList())
         {
            add (list, item);
         }
         return;
      }
      if (!(criteria.getLeftValue() instanceof TaskField) || criteria.getOperator() == TestOperator.OR)
      {
         return;
      }
      try
      {
         Object value = criteria.getValue (0);
         int compareField = 230;
         if (value instanceof TaskField)
         {
            compareField = FieldLookup.toIndex (((TaskField) value).getValue());
            value = null;
         }
         list.add (new FilterCriteria (FieldLookup.toIndex (criteria.getLeftValue().getValue()),
            criteria.getOperator(), value, criteria.getValue (1), false, compareField) );
      }
      catch (IllegalArgumentException e)
      {
         // a field the program does not number
      }
   }
}
