/*
 * Wraps one DecimalFormat whose symbols take the given decimal and grouping separators in place of
 * the default locale's.
 */
package com.brabeza;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

// Formats numbers with a pattern and fixed decimal and grouping separators.
public class DecimalFormatter
{
   private final DecimalFormat format;

   public DecimalFormatter (String pattern, char decimalSeparator, char groupingSeparator)
   {
      DecimalFormatSymbols symbols = new DecimalFormatSymbols ();
      symbols.setDecimalSeparator (decimalSeparator);
      symbols.setGroupingSeparator (groupingSeparator);
      format = new DecimalFormat (pattern, symbols);
   }

   /**
    * Example: with pattern "#,##0.00", decimal ',' and grouping '.', the value 1234.5 gives
    * "1.234,50".
    */
   public String format (Double value)
   {
      return format.format (value);
   }
}
