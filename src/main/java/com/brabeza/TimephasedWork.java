/*
 * Copies one MPXJ timephased work slice into plain fields when it is constructed, wrapping both
 * amounts with the owning document.
 */
package com.brabeza;

import java.util.Date;

// One slice of an assignment's timephased work: its dates, total work and work per day.
public class TimephasedWork
{
   private final Date start;
   private final Date finish;
   private final WorkDuration totalWork;
   private final WorkDuration workPerDay;

   public TimephasedWork (net.sf.mpxj.TimephasedWork item, Document owner)
   {
      start = item.getStart();
      finish = item.getFinish();
      // Wrapping with the owner lets toUnit convert using the project header, and a null amount
      // reads as 0.
      totalWork = new WorkDuration (item.getTotalAmount(), owner);
      workPerDay = new WorkDuration (item.getAmountPerDay(), owner);
   }

   public Date getStart()
   {
      return start;
   }

   public Date getFinish()
   {
      return finish;
   }

   public WorkDuration getTotalWork()
   {
      return totalWork;
   }

   public WorkDuration getWorkPerDay()
   {
      return workPerDay;
   }
}
