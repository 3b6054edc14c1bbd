/*
 * Builds a new list of three default criteria on each call: task name, a percent-complete
 * criterion with includeBlanks cleared, and resource, in that order. When TaskInfo.toggle is set,
 * it also inverts FlagHolder.flag.
 */
package com.brabeza;

import java.util.LinkedList;

public class DefaultCriteria
{
   public static LinkedList<FilterCriteria> defaultCriteriaList()
   {
      boolean flag = FlagHolder.flag;
      LinkedList<FilterCriteria> 
         criteriaList = new LinkedList<FilterCriteria>();
      FilterCriteria percentCriteria = 
         PercentCompleteCriteria.create();
      percentCriteria.includeBlanks = false;
      criteriaList.add (TaskNameCriteria.create());
      criteriaList.add (percentCriteria);
      criteriaList.add(ResourceCriteria.create());
      if (TaskInfo.toggle)
      {
         FlagHolder.flag = ! flag;
      }
      return criteriaList;
   }
}
