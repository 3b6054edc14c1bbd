package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

// Filter bar date criteria: the task runs at some time on the given day.
public class SingleDateCriteria
{
   public static LinkedList<FilterCriteria> create (Date day)
   {
      return DateRangeCriteria.create (day, new Date (day.getTime() + 24L * 3600000L - 1000L) );
   }
}
