package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import net.sf.mpxj.TestOperator;

// Filter bar date criteria: the task spans the whole of [from, to] (starts by the start, finishes after the end).
public class SpanCriteria
{
   public static LinkedList<FilterCriteria> create (Date from, Date to)
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();
      list.add (new FilterCriteria (2, TestOperator.IS_LESS_THAN_OR_EQUAL_TO, from, null, false) );
      list.add (new FilterCriteria (3, TestOperator.IS_GREATER_THAN_OR_EQUAL_TO, to, null, false) );
      return list;
   }
}
