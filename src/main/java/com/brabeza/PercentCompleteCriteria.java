package com.brabeza;

import net.sf.mpxj.TestOperator;

// Filter-bar default for % complete (field 5): any value.
public class PercentCompleteCriteria
{
   public static FilterCriteria create()
   {
      return new FilterCriteria (5, TestOperator.IS_ANY_VALUE, null, null, true);
   }
}
