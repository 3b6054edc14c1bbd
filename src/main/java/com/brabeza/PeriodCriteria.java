package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import net.sf.mpxj.TestOperator;

// Filter bar date criteria: the given date field (2 start, 3 finish) lies within [from, to].
public class PeriodCriteria
{
   public static LinkedList<FilterCriteria> create (int field, Date from, Date to)
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();
      list.add (new FilterCriteria (field, TestOperator.IS_WITHIN, from, to, false) );
      return list;
   }
}
