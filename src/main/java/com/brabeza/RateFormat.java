/*
 * Formats an mpxj Rate as a number, then "/", then a unit name, and reuses instances through one
 * static cache shared by all documents. getInstance looks for a cached entry with the same owner,
 * amount, unit value and NumberFormat, and creates and caches a new one only if none matches.
 */
package com.brabeza;

import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Locale;

import net.sf.mpxj.Rate;
import net.sf.mpxj.TimeUnit;

public class RateFormat
{
   private double amount;
   private DurationUnit unit;
   private NumberFormat format = null;
   private Document owner;
   private static LinkedList<RateFormat> cache = 
      new LinkedList<RateFormat>();

   private RateFormat 
        (double amount, 
         TimeUnit unit, 
         NumberFormat format,
         Document owner)
   {
      this.amount = amount;
      this.unit = DurationUnit.getInstance (unit);
      this.format = format;
      this.owner = owner;
   }

   static RateFormat getInstance 
         (Rate rate, 
          NumberFormat format,
          Document owner)
   {
      if (rate == null)
      {
         // A null rate is treated as zero per day.
         rate = new Rate (0, TimeUnit.DAYS);
      }
      RateFormat result = null;
      for (RateFormat frmt : cache)
      {
         // Owners compare by identity, so equal rates in two documents get separate instances.
         if (frmt.owner == owner &&
             frmt.matches 
               (rate.getAmount(), 
                rate.getUnits(),
                format))
         {
            result = frmt;
            break;
         }
      }
      if (result == null)
      {
         result = new RateFormat (rate.getAmount(), 
                                  rate.getUnits(), 
                                  format, owner);
         cache.add (result);
      }
      return result;
   }

   private boolean matches (double amount, TimeUnit unit, NumberFormat format)
   {
      return ( (amount == this.amount) &&
         (unit.getValue() == this.unit.getValue()) &&
         format.equals (this.format) );
   }

   public String toString()
   {
      Locale locale = owner.getLocale();
      // For amount 12.5 and a format that shows two fraction digits, the text starts "12.50/" and
      // ends with the unit name in the owner's locale.
      StringBuffer b = new StringBuffer (format.format (amount));
      b.append ("/");
      b.append ( DurationUnit.getName (unit, locale) );
      return b.toString();
   }
}
