package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import net.sf.mpxj.TestOperator;

// Filter bar date criteria for a range the user enters: the task starts and finishes within [from, to].
public class PromptRangeCriteria
{
   public static LinkedList<FilterCriteria> create (Date from, Date to)
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();
      list.add (new FilterCriteria (2, TestOperator.IS_GREATER_THAN_OR_EQUAL_TO, from, null, false) );
      list.add (new FilterCriteria (3, TestOperator.IS_LESS_THAN_OR_EQUAL_TO, to, null, false) );
      return list;
   }
}
