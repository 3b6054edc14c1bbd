package com.brabeza;

import net.sf.mpxj.TestOperator;

// Filter-bar default for the task name (field 1): any value.
public class TaskNameCriteria
{
   public static FilterCriteria create()
   {
      return new FilterCriteria (1, TestOperator.IS_ANY_VALUE, null, null, true);
   }
}
