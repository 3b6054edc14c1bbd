/*
 * Wraps each MPXJ TimeUnit in a program unit. getValue and toTimeUnit read the wrapped unit, and
 * getInstance maps a TimeUnit back to its program unit.
 */
package com.brabeza;

import java.util.Locale;

import net.sf.mpxj.TimeUnit;

// The program's duration units, numbered as MPXJ's TimeUnit.
public enum DurationUnit
{
   MINUTES (TimeUnit.MINUTES),
   HOURS (TimeUnit.HOURS),
   DAYS (TimeUnit.DAYS),
   WEEKS (TimeUnit.WEEKS),
   MONTHS (TimeUnit.MONTHS),
   PERCENT (TimeUnit.PERCENT),
   YEARS (TimeUnit.YEARS),
   ELAPSED_MINUTES (TimeUnit.ELAPSED_MINUTES),
   ELAPSED_HOURS (TimeUnit.ELAPSED_HOURS),
   ELAPSED_DAYS (TimeUnit.ELAPSED_DAYS),
   ELAPSED_WEEKS (TimeUnit.ELAPSED_WEEKS),
   ELAPSED_MONTHS (TimeUnit.ELAPSED_MONTHS),
   ELAPSED_YEARS (TimeUnit.ELAPSED_YEARS),
   ELAPSED_PERCENT (TimeUnit.ELAPSED_PERCENT);

   private final TimeUnit timeUnit;

   DurationUnit (TimeUnit timeUnit)
   {
      this.timeUnit = timeUnit;
   }

   /**
    * Gives MPXJ's own number for the unit, so the values match TimeUnit.getValue.
    */
   public int getValue()
   {
      return timeUnit.getValue();
   }

   public TimeUnit toTimeUnit()
   {
      return timeUnit;
   }

   /**
    * Compares by reference across all fourteen units; a unit with no match, null included, falls
    * back to DAYS.
    */
   public static DurationUnit getInstance (TimeUnit unit)
   {
      for (DurationUnit u : values())
      {
         if (u.timeUnit == unit)
         {
            return u;
         }
      }
      return DAYS;
   }

   // the unit's short label as MPXJ writes it (locale-neutral)
   public static String getName (DurationUnit unit, Locale locale)
   {
      return unit.timeUnit.toString();
   }
}
