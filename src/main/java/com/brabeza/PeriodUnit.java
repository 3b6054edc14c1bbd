package com.brabeza;

import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.TimeUnit;

// The period unit of an Amount, in the order of the calculator's unit combo; each is a count of an MPXJ unit.
public enum PeriodUnit
{
   DAYS (TimeUnit.DAYS, 1),
   WEEKS (TimeUnit.WEEKS, 1),
   MONTHS (TimeUnit.MONTHS, 1),
   QUARTERS (TimeUnit.MONTHS, 3),
   HALFYEARS (TimeUnit.MONTHS, 6),
   YEARS (TimeUnit.YEARS, 1);

   private final TimeUnit unit;
   private final int count;

   PeriodUnit (TimeUnit unit, int count)
   {
      this.unit = unit;
      this.count = count;
   }

   // the unit at a combo index; no selection (-1) gives DAYS
   public static PeriodUnit getInstance (int index)
   {
      return index < 0 ? DAYS : values()[index];
   }

   // a value in this unit as an MPXJ duration
   net.sf.mpxj.Duration toDuration (double value)
   {
      return net.sf.mpxj.Duration.getInstance (value * count, unit);
   }

   // an MPXJ duration as a value in this unit, with the project's time factors
   double valueOf (net.sf.mpxj.Duration duration, ProjectHeader header)
   {
      return duration.convertUnits (unit, header).getDuration() / count;
   }
}
