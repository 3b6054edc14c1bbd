package com.brabeza;

import net.sf.mpxj.ProjectHeader;

// A length of working time: a value in a PeriodUnit unit, read with the time factors of its document.
public class Amount
{
   private static final int DEFAULT_MINUTES_PER_DAY = 480;
   private final double value;
   private final PeriodUnit unit;
   private final Document document;

   public Amount (double value, PeriodUnit unit, Document document)
   {
      this.value = value;
      this.unit = unit;
      this.document = document;
   }

   public double getValue()
   {
      return value;
   }

   public PeriodUnit getPeriodUnit()
   {
      return unit;
   }

   public Term getTerm()
   {
      return new Term();
   }

   // the value in the document's number format with the MPXJ unit
   public String getText()
   {
      net.sf.mpxj.Duration duration = toDuration();
      if (document == null)
      {
         return duration.toString();
      }
      return document.getNumberFormat().format (duration.getDuration()) + duration.getUnits();
   }

   net.sf.mpxj.Duration toDuration()
   {
      return unit.toDuration (value);
   }

   // the unit of the amount and the length of a working day in minutes
   public class Term
   {
      public PeriodUnit getUnit()
      {
         return unit;
      }

      public int getMinutesPerDay()
      {
         ProjectHeader header = document == null ? null : document.getProjectHeader();
         Number minutes = header == null ? null : header.getMinutesPerDay();
         return minutes == null ? DEFAULT_MINUTES_PER_DAY : minutes.intValue();
      }
   }
}
