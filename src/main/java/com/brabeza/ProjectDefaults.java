/*
 * Captures the project file's default calendar and its number settings once, from the header,
 * through the create factory. createNumberFormat later builds a DecimalFormat from those settings,
 * falling back to the locale's symbols where the header gives none.
 */
package com.brabeza;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;

// The project's calendar and number defaults read from its header.
public class ProjectDefaults
{
   private final ProjectCalendar calendar;
   private final int currencyDigits;
   private final char decimalSeparator;
   private final char thousandsSeparator;

   private ProjectDefaults (ProjectHeader header, ProjectCalendar calendar)
   {
      this.calendar = calendar;
      Number digits = header.getCurrencyDigits();
      // When the header holds no currency digits, two fraction digits are used.
      currencyDigits = digits == null ? 2 : digits.intValue();
      decimalSeparator = header.getDecimalSeparator();
      thousandsSeparator = header.getThousandsSeparator();
   }

   public static ProjectDefaults create (ProjectFile file)
   {
      return new ProjectDefaults (file.getProjectHeader(), file.getCalendar());
   }

   public ProjectCalendar getCalendar()
   {
      return calendar;
   }

   // numbers as the file writes them: its separators and currency digits
   public NumberFormat createNumberFormat (Locale locale)
   {
      DecimalFormatSymbols symbols = new DecimalFormatSymbols (locale);
      // A zero char means the header gave no separator, so the locale's own separator stays.
      if (decimalSeparator != 0)
      {
         symbols.setDecimalSeparator (decimalSeparator);
      }
      // The grouping separator is skipped when it equals the decimal one, which would make
      // formatted numbers ambiguous.
      if (thousandsSeparator != 0 && thousandsSeparator != decimalSeparator)
      {
         symbols.setGroupingSeparator (thousandsSeparator);
      }
      DecimalFormat format = new DecimalFormat ("#,##0", symbols);
      format.setMinimumFractionDigits (0);
      // With decimal ',' and thousands '.', 1234.5 formats as "1.234,5" and 1234 as "1.234", since
      // no fraction digits are forced.
      format.setMaximumFractionDigits (currencyDigits);
      return format;
   }
}
