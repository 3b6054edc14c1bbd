package com.brabeza;

import net.sf.mpxj.Duration;

// An amount of work or time of a project, convertible with the project's day/week lengths.
public class WorkDuration
{
   private final Duration duration;
   private final Document owner;

   public WorkDuration (Duration duration, Document owner)
   {
      this.duration = duration;
      this.owner = owner;
   }

   public WorkDuration toUnit (DurationUnit unit)
   {
      if (duration == null)
      {
         return new WorkDuration (Duration.getInstance (0, unit.toTimeUnit()), owner);
      }
      return new WorkDuration (duration.convertUnits (unit.toTimeUnit(), owner.getProjectHeader()), owner);
   }

   public double getValue()
   {
      return duration == null ? 0d : duration.getDuration();
   }
}
