package com.brabeza;

import java.util.Date;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.TimeUnit;

// The working time of a document's project calendar: where an amount of work starting at a date ends,
// and how much work lies between two dates.
public class WorkingTime
{
   private final Document document;
   private final ProjectCalendar calendar;

   public WorkingTime (Document document)
   {
      this.document = document;
      this.calendar = document == null ? null : document.getDefaultCalendar();
   }

   public boolean hasCalendar()
   {
      return calendar != null;
   }

   public Document getDocument()
   {
      return document;
   }

   public Date add (Date start, Amount amount)
   {
      return calendar.getDate (start, amount.toDuration(), false);
   }

   public Amount between (Date start, Date end, PeriodUnit method)
   {
      net.sf.mpxj.Duration work = calendar.getWork (start, end, TimeUnit.MINUTES);
      return new Amount (method.valueOf (work, document.getProjectHeader()), method, document);
   }
}
