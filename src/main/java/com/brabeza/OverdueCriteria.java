package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import net.sf.mpxj.TestOperator;

// Filter bar date preset: tasks past their finish date and not complete.
public class OverdueCriteria
{
   public static LinkedList<FilterCriteria> create()
   {
      LinkedList<FilterCriteria> list = FilterCriteria.percentNotEquals100();
      list.add (new FilterCriteria (3, TestOperator.IS_LESS_THAN, new Date(), null, false) );
      return list;
   }
}
