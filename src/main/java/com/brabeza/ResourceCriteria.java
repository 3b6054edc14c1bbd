package com.brabeza;

import net.sf.mpxj.TestOperator;

// Filter-bar default for the resource names (field 10): any value.
public class ResourceCriteria
{
   public static FilterCriteria create()
   {
      return new FilterCriteria (10, TestOperator.IS_ANY_VALUE, null, null, true);
   }
}
