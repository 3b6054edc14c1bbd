package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import net.sf.mpxj.TestOperator;

// Filter bar date preset: tasks that finished before now.
public class FinishedBeforeNowCriteria
{
   public static LinkedList<FilterCriteria> create()
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();
      list.add (new FilterCriteria (3, TestOperator.IS_LESS_THAN, new Date(), null, false) );
      return list;
   }
}
