package com.brabeza;

import java.util.Date;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.TimeUnit;

// A working-time calendar (a resource's, or the project's default one).
public class WorkCalendar
{
   private final ProjectCalendar calendar;

   public WorkCalendar (ProjectCalendar calendar, Document owner)
   {
      this.calendar = calendar;
   }

   public WorkCalendar (Document owner)
   {
      this (owner.getDefaultCalendar(), owner);
   }

   public String getName()
   {
      return calendar == null ? null : calendar.getName();
   }

   // working minutes between two instants; without a calendar every minute works
   public double getWorkingTime (long startMs, long endMs)
   {
      if (calendar == null)
      {
         return (endMs - startMs) / 60000d;
      }
      Duration work = calendar.getWork (new Date (startMs), new Date (endMs), TimeUnit.MINUTES);
      return work == null ? 0d : work.getDuration();
   }
}
