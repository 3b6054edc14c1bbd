package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

// Filter bar date preset: tasks running now.
public class RunningNowCriteria
{
   public static LinkedList<FilterCriteria> create()
   {
      Date now = new Date();
      return SpanCriteria.create (now, now);
   }
}
