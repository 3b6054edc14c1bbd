/*
 * Describes one filter test as a field code, a TestOperator, up to two values, an includeBlanks
 * switch and a compareField code. Static factories return ready-made lists of such tests. Field
 * codes are plain ints, turned into names only by FieldLookup in toString. Each factory builds a
 * new list and new criteria on every call, so callers may change the result without affecting one
 * another. The labels used by toString are decoded once in the static initializer.
 */
package com.brabeza;

import java.util.LinkedList;
import java.util.Objects;

import net.sf.mpxj.ConstraintType;
import net.sf.mpxj.Duration;
import net.sf.mpxj.TestOperator;

public class FilterCriteria
{
   public int                 field        = 0;
   public TestOperator    operator     = TestOperator.IS_ANY_VALUE;
   public Object              value        = null;
   public Object              secondValue  = null;
   public boolean             includeBlanks = false;
   /**
    * Both constructors set this to 230 unless the six-argument form overrides it. The factories
    * pass another code only together with null values.
    */
   public int                 compareField = 230;
   /**
    * A single shared instance that accepts any value of field 0 with blanks included. Its fields
    * are public, so a change to it is seen by every user.
    */
   public static FilterCriteria  anyValueCriteria = 
      new FilterCriteria (0, TestOperator.IS_ANY_VALUE, 
         null, null, true);

   public FilterCriteria (int field, TestOperator operator, 
      Object value, Object secondValue, boolean includeBlanks)
   {
      this.field = field;
      this.operator = operator;
      this.value = value;
      this.secondValue = secondValue;
      this.includeBlanks = includeBlanks;
      // The five-argument form always resets compareField to 230, and the six-argument form then
      // overwrites it after chaining.
      this.compareField = 230;
   }

   public FilterCriteria (int field, TestOperator operator, 
      Object value, Object secondValue, boolean includeBlanks, int compareField)
   {
      this (field, operator, value, secondValue, includeBlanks);
      this.compareField = compareField;
   }

   /**
    * Equal only to another FilterCriteria whose six instance fields all match. Values compare
    * through Objects.equals, so two null values match, and operators compare by identity.
    */
   public boolean equals (Object other)
   {
      if (other instanceof FilterCriteria)
      {
         FilterCriteria c = (FilterCriteria) other;

         if (this.field == c.field &&
            this.operator == c.operator &&
            Objects.equals (this.value, c.value) &&
            Objects.equals (this.secondValue, c.secondValue) &&
            this.includeBlanks == c.includeBlanks &&
            this.compareField == c.compareField)
         {
            return true;
         }
      }
      return false;
   }

   public String toString()
   {
      // Joins the decoded labels in the order 2, 3, 5, 4, 1, 0 with the field name from
      // FieldLookup, the operator, both values, includeBlanks and compareField; a null value
      // prints as "null".
      return strings[2]
          + FieldLookup.getFieldName (field)
          + strings[3]
          + operator.toString()
          + strings[5]
          + value
          + strings[4]
          + secondValue
          + strings[1]
          + includeBlanks
          + strings[0]
          + compareField;
   }

   public static LinkedList<FilterCriteria> percentCompleteEquals100()
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();

      list.add (new FilterCriteria (5, 
                                    TestOperator.EQUALS, 
                                    Double.valueOf (100.0), 
                                    null, true) );

      return list;
   }

   /**
    * Mirror of percentCompleteEquals100: it uses the same field, value and blanks setting, but
    * DOES_NOT_EQUAL instead of EQUALS.
    */
   public static LinkedList<FilterCriteria> percentNotEquals100()
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();

      list.add (new FilterCriteria (5, 
                                    TestOperator.DOES_NOT_EQUAL, 
                                    Double.valueOf (100.0), 
                                    null, true) );

      return list;
   }

   public static LinkedList<FilterCriteria> notStartedCriteria()
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();
      // With a null value, this tests field 17 against no value. inProgressCriteria and
      // constraintCriteria use the same field with DOES_NOT_EQUAL.
      list.add (new FilterCriteria (17, 
                                    TestOperator.EQUALS, 
                                    null, null, true) );
      return list;
   }

   public static LinkedList<FilterCriteria> costOverBaselineCriteria()
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();
      
      // Two tests on field 27. The first compares it with field 19 through compareField, since its
      // values are null; the second excludes a value of 0.0.
      list.add (new FilterCriteria (27, 
                                    TestOperator.IS_GREATER_THAN, 
                                    null, null, true, 19) );
      list.add (new FilterCriteria (27, 
                                    TestOperator.DOES_NOT_EQUAL, 
                                    Double.valueOf (0.0), 
                                    null, true) );

      return list;
   }

   public static LinkedList<FilterCriteria> workOverBaselineCriteria()
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();

      // The first test compares field 18 with field 23 through compareField. The second requires
      // field 23 to differ from a zero-hour Duration built by durationOf.
      list.add (new FilterCriteria (18, 
                                    TestOperator.IS_GREATER_THAN, 
                                    null, null, true, 23) );
      list.add (new FilterCriteria (23, 
                                    TestOperator.DOES_NOT_EQUAL, 
                                    FilterCriteria.durationOf (0, 
                                    DurationUnit.HOURS), 
                                    null, true) );

      return list;
   }

   /**
    * General form of a single EQUALS Boolean.TRUE test on whatever field code the caller passes;
    * estimatedCriteria builds the same test for field 61.
    */
   public static LinkedList<FilterCriteria> equalsTrue (int field)
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();

      list.add (new FilterCriteria (field,
                                    TestOperator.EQUALS,
                                    Boolean.TRUE,
                                    null, true));

      return list;
   }

   public static LinkedList<FilterCriteria> inProgressCriteria()
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();

      // Two tests, both including blanks: field 17 must differ from null and field 14 must equal
      // null. slippingCriteria reuses the field 14 test.
      list.add (new FilterCriteria (17, 
                                    TestOperator.DOES_NOT_EQUAL, 
                                    null, null, true) );

      list.add (new FilterCriteria (14, 
                                    TestOperator.EQUALS, 
                                    null, null, true) );

      return list;
   }

   public static LinkedList<FilterCriteria> finishNotBeforeBaselineCriteria()
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();

      list.add (new FilterCriteria (22, 
                                    TestOperator.DOES_NOT_EQUAL, 
                                    null, null, true) );

      // Unlike the matching test in slippingCriteria, this one uses IS_GREATER_THAN_OR_EQUAL_TO
      // and excludes blanks.
      list.add (new FilterCriteria (3, 
                                    TestOperator.IS_GREATER_THAN_OR_EQUAL_TO, 
                                    null, null, false, 21) );

      return list;
   }

   public static LinkedList<FilterCriteria> slippingCriteria()
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();

      list.add (new FilterCriteria (14, 
                                    TestOperator.EQUALS, 
                                    null, null, true) );

      list.add (new FilterCriteria (21, 
                                    TestOperator.DOES_NOT_EQUAL, 
                                    null, null, true) );

      // Same field pair as the second test of finishNotBeforeBaselineCriteria, but strictly
      // greater and with blanks included.
      list.add (new FilterCriteria (3, 
                                    TestOperator.IS_GREATER_THAN, 
                                    null, null, true, 21) );

      return list;
   }

   public static LinkedList<FilterCriteria> hasDeadlineCriteria()
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();

      list.add (new FilterCriteria (49, 
                                    TestOperator.DOES_NOT_EQUAL, 
                                    null, null, true) );

      return list;
   }

   public static LinkedList<FilterCriteria> estimatedCriteria()
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();

      list.add (new FilterCriteria (61, 
                                    TestOperator.EQUALS, 
                                    Boolean.TRUE, null, true) );

      return list;
   }

   public static LinkedList<FilterCriteria> constraintCriteria()
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();

      // The value here is a ConstraintType constant rather than a number, and in this list only
      // this test excludes blanks.
      list.add (new FilterCriteria (25, 
                                    TestOperator.DOES_NOT_EQUAL, 
                                    ConstraintType.AS_SOON_AS_POSSIBLE, 
                                    null, false) );

      list.add (new FilterCriteria (17, 
                                    TestOperator.DOES_NOT_EQUAL, 
                                    null, null, true) );

      return list;
   }

   public static LinkedList<FilterCriteria> lessThanOrEqualTo (int i)
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();
      // The int argument is autoboxed to an Integer value, so equals with another criterion needs
      // an Integer there too, not a Long or a Double.
      list.add 
         (
             new FilterCriteria (
                   8, 
                   TestOperator.IS_LESS_THAN_OR_EQUAL_TO, 
                   i, null, false)
         );
      return list;
   }

   static Duration durationOf (int i, DurationUnit dtUnit)
   {
      // Converts the local DurationUnit to an mpxj TimeUnit through toTimeUnit before building the
      // Duration; for example, durationOf(0, HOURS) gives a zero-length Duration in hours.
      return Duration.getInstance (i, dtUnit.toTimeUnit() );
   }

   /**
    * The static initializer below fills this once with six entries, and toString reads them by
    * index.
    */
   private static final String[] strings;

   static
   {
      // label texts are stored XOR-masked and decoded once at class load
      String encoded[] = { "", "", "", "", "", "" };
      String as[] = new String[6];
      // Each character is XORed with a mask chosen by its position modulo 5, cycling through 115,
      // 13, 7, 122 and 3; position 6, for instance, uses 13.
      for (int i = 0; i < encoded.length; i++)
      {
         char chars[] = encoded[i].toCharArray();
         for (int j = 0; j < chars.length; j++)
         {
            int mask;
            switch (j % 5)
            {
               case 0:
                  mask = 115;
                  break;

               case 1:
                  mask = 13;
                  break;

               case 2:
                  mask = 7;
                  break;

               case 3:
                  mask = 122;
                  break;

               default:
                  mask = 3;
                  break;
            }
            // The XOR yields an int, so it is cast back to char. XOR with the same mask is its own
            // inverse.
            chars[j] = (char) (chars[j] ^ mask);
         }
         as[i] = (new String (chars)).intern();
      }
      strings = as;
   }
}
