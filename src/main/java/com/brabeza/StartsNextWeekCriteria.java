package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

// Filter bar date preset: tasks that start within the next seven days.
public class StartsNextWeekCriteria
{
   public static LinkedList<FilterCriteria> create()
   {
      Date now = new Date();
      return PeriodCriteria.create (2, now, new Date (now.getTime() + 7L * 24L * 3600000L) );
   }
}
