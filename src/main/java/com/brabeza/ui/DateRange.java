package com.brabeza.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

// A period: the day (DateUnit's only unit) that holds the given date, from its start up to the next day's start.
public class DateRange
{
  private final Date start;
  private final Date end;

  public DateRange(Date date, DateUnit unit)
  {
    GregorianCalendar cal = new GregorianCalendar();

    if (null != date)
      cal.setTime(date);

    CalendarUtil.setBoundary(cal, false);
    start = cal.getTime();
    cal.add(Calendar.DATE, 1);
    end = cal.getTime();
  }

  public Date getStart()
  {
    return start;
  }

  /** true when the span from..to runs during this period */
  public boolean overlaps(Date from, Date to)
  {
    return null != from && null != to && from.before(end) && !to.before(start);
  }
}
