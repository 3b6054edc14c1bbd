/*
 * Twenty shared constants stand for the table's formats and have no order or separator, while of
 * builds a new instance that carries a schedule's order and separator. of matches an MPXJ
 * ProjectDateFormat to the table by its enum name in NAMES, and the position found becomes the
 * key. NAMES must therefore stay in the same order as the constants' values.
 */
package com.brabeza;

import net.sf.mpxj.DateOrder;
import net.sf.mpxj.ProjectDateFormat;

// A date format of the date-format table (value = its key, 0..19 in table order), and a schedule's own date setting:
// that format with the schedule's date order and separator.
public final class DateTimePattern
{
   // where the month stands in the date
   public enum FormatOrder
   {
      /**
       * MONTH_FIRST stands for month-day-year and MONTH_SECOND for day-month-year; YEAR_FIRST
       * covers every other order.
       */
      MONTH_FIRST, MONTH_SECOND, YEAR_FIRST
   }

   /**
    * Each constant's name equals the NAMES entry at its value, e.g. DD_MM_YY is value 1 and
    * NAMES[1].
    */
   public static final DateTimePattern DD_MM_YY_HH_MM = new DateTimePattern(0);
   public static final DateTimePattern DD_MM_YY = new DateTimePattern(1);
   public static final DateTimePattern DD_MMMMM_YYYY_HH_MM = new DateTimePattern(2);
   public static final DateTimePattern DD_MMMMM_YYYY = new DateTimePattern(3);
   public static final DateTimePattern DD_MMM_HH_MM = new DateTimePattern(4);
   public static final DateTimePattern DD_MMM_YY = new DateTimePattern(5);
   public static final DateTimePattern DD_MMMMM = new DateTimePattern(6);
   public static final DateTimePattern DD_MMM = new DateTimePattern(7);
   public static final DateTimePattern EEE_DD_MM_YY_HH_MM = new DateTimePattern(8);
   public static final DateTimePattern EEE_DD_MM_YY = new DateTimePattern(9);
   public static final DateTimePattern EEE_DD_MMM_YY = new DateTimePattern(10);
   public static final DateTimePattern EEE_HH_MM = new DateTimePattern(11);
   public static final DateTimePattern DD_MM = new DateTimePattern(12);
   public static final DateTimePattern DD = new DateTimePattern(13);
   public static final DateTimePattern HH_MM = new DateTimePattern(14);
   public static final DateTimePattern EEE_DD_MMM = new DateTimePattern(15);
   public static final DateTimePattern EEE_DD_MM = new DateTimePattern(16);
   public static final DateTimePattern EEE_DD = new DateTimePattern(17);
   public static final DateTimePattern DD_MM_YYYY = new DateTimePattern(18);
   public static final DateTimePattern YYYY_MM_DD = new DateTimePattern(19);

   /**
    * Spelled as MPXJ's ProjectDateFormat constant names so that of can compare them with
    * format.name().
    */
   private static final String[] NAMES = {"DD_MM_YY_HH_MM", "DD_MM_YY", "DD_MMMMM_YYYY_HH_MM", "DD_MMMMM_YYYY",
      "DD_MMM_HH_MM", "DD_MMM_YY", "DD_MMMMM", "DD_MMM", "EEE_DD_MM_YY_HH_MM", "EEE_DD_MM_YY", "EEE_DD_MMM_YY",
      "EEE_HH_MM", "DD_MM", "DD", "HH_MM", "EEE_DD_MMM", "EEE_DD_MM", "EEE_DD", "DD_MM_YYYY", "YYYY_MM_DD"};

   private final int value;
   private final FormatOrder dateOrder;
   private final String dateSeparator;

   /**
    * Used only for the table constants, so their getDateOrder and getDateSeparator give null.
    */
   private DateTimePattern(int value)
   {
      this(value, null, null);
   }

   public DateTimePattern(int value, FormatOrder dateOrder, String dateSeparator)
   {
      this.value = value;
      this.dateOrder = dateOrder;
      this.dateSeparator = dateSeparator;
   }

   // a schedule's date setting as MPXJ reads it; null when the table has no such format
   public static DateTimePattern of(ProjectDateFormat format, DateOrder order, char separator)
   {
      // A linear search over the names; a null format matches nothing and falls through to null.
      for (int i = 0; i < NAMES.length; i++)
      {
         if (format != null && NAMES[i].equals(format.name()))
         {
            // Example: DateOrder.DMY gives MONTH_SECOND, and any order that is neither MDY nor
            // DMY, null included, gives YEAR_FIRST.
            FormatOrder dateOrder = order == DateOrder.MDY ? FormatOrder.MONTH_FIRST
               : order == DateOrder.DMY ? FormatOrder.MONTH_SECOND : FormatOrder.YEAR_FIRST;
            // The separator char becomes a one-character string, e.g. '/' gives "/".
            return new DateTimePattern(i, dateOrder, String.valueOf(separator));
         }
      }
      return null;
   }

   public int getValue()
   {
      return value;
   }

   public FormatOrder getDateOrder()
   {
      return dateOrder;
   }

   public String getDateSeparator()
   {
      return dateSeparator;
   }
}
