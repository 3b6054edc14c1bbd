package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import net.sf.mpxj.TestOperator;

// Filter bar date preset: tasks that start later than now.
public class StartsAfterNowCriteria
{
   public static LinkedList<FilterCriteria> create()
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();
      list.add (new FilterCriteria (2, TestOperator.IS_GREATER_THAN, new Date(), null, false) );
      return list;
   }
}
