package com.brabeza;

import net.sf.mpxj.ProjectHeader;

// A length of working time: a value in a CompoundingMethod unit, read with the time factors of its document.
public class Amount
{
   private static final int DEFAULT_MINUTES_PER_DAY = 480;
   private final double value;
   private final CompoundingMethod method;
   private final Document document;

   public Amount (double value, CompoundingMethod method, Document document)
   {
      this.value = value;
      this.method = method;
      this.document = document;
   }

   public double getValue()
   {
      return value;
   }

   public CompoundingMethod getCompoundingMethod()
   {
      return method;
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
      return method.toDuration (value);
   }

   // the unit of the amount and the length of a working day in minutes
   public class Term
   {
      public CompoundingMethod getMethod()
      {
         return method;
      }

      public int getUnitsPerDay()
      {
         ProjectHeader header = document == null ? null : document.getProjectHeader();
         Number minutes = header == null ? null : header.getMinutesPerDay();
         return minutes == null ? DEFAULT_MINUTES_PER_DAY : minutes.intValue();
      }
   }
}
