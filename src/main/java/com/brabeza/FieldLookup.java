/*
 * Maps the program's task field numbers to MPXJ TaskField constants through one fixed static
 * array, where a field's number is its position in the array. forIndex checks the range and reads
 * the array, and getFieldName and getType both go through it to take the field's name and data
 * type. toIndex goes the other way, from an MPXJ field value back to a position. Nothing else is
 * stored, so the only shared state is the array.
 */
package com.brabeza;

import net.sf.mpxj.DataType;
import net.sf.mpxj.TaskField;

import static net.sf.mpxj.TaskField.*;

// The program's own task field numbers (0..229) and the MPXJ TaskField each stands for, as the callers read them:
// the filter presets, the task sheet (flags 74-96, numbers 98-117, texts 150-179, estimated 61), the dates of
// the search pages (39-48, 62-71, 140-149, 130/131) and the key of their result groups (181).
public final class FieldLookup
{
   /**
    * Position is the field number, so inserting, removing or reordering an entry changes the
    * numbers every caller uses. Each trailing "// n" labels the block of ten that ends on its
    * line: the "// 70" line runs FINISH9 70, FINISH10 71, FINISH_VARIANCE 72, COMPLETE_THROUGH 73,
    * FLAG1 74 through FLAG6 79. The array holds 230 entries, ending with RESUME at 229.
    */
   private static final TaskField[] FIELDS =
   {
      ID, NAME, START, FINISH, DURATION, PERCENT_COMPLETE, WBS, MILESTONE, OUTLINE_LEVEL, PREDECESSORS,        // 0
      RESOURCE_NAMES, CRITICAL, PERCENT_WORK_COMPLETE, ACTUAL_DURATION, ACTUAL_FINISH, REMAINING_DURATION,
      OUTLINE_NUMBER, ACTUAL_START, WORK, BASELINE_COST,                                                       // 10
      BASELINE_DURATION, BASELINE_FINISH, BASELINE_START, BASELINE_WORK, CONSTRAINT_DATE, CONSTRAINT_TYPE,
      ACTUAL_COST, COST, ACTUAL_WORK, REMAINING_WORK,                                                          // 20
      REMAINING_COST, FIXED_COST, EARLY_START, EARLY_FINISH, LATE_START, LATE_FINISH,
      FREE_SLACK, TOTAL_SLACK, START_VARIANCE, START1,                                                         // 30
      START2, START3, START4, START5, START6, START7, START8, START9, START10, DEADLINE,                       // 40
      START_SLACK, FINISH_SLACK, LEVELING_DELAY, RESOURCE_INITIALS, RESOURCE_GROUP, FIXED_COST_ACCRUAL,
      BCWP, BCWS, ACWP, SV,                                                                                    // 50
      SUMMARY, ESTIMATED, FINISH1, FINISH2, FINISH3, FINISH4, FINISH5, FINISH6, FINISH7, FINISH8,              // 60
      FINISH9, FINISH10, FINISH_VARIANCE, COMPLETE_THROUGH, FLAG1, FLAG2, FLAG3, FLAG4, FLAG5, FLAG6,          // 70
      FLAG7, FLAG8, FLAG9, FLAG10, FLAG11, FLAG12, FLAG13, FLAG14, FLAG15, FLAG16,                             // 80
      FLAG17, FLAG18, FLAG19, FLAG20, MARKED, ROLLUP, HIDE_BAR, DURATION_VARIANCE, NUMBER1, NUMBER2,           // 90
      NUMBER3, NUMBER4, NUMBER5, NUMBER6, NUMBER7, NUMBER8, NUMBER9, NUMBER10, NUMBER11, NUMBER12,             // 100
      NUMBER13, NUMBER14, NUMBER15, NUMBER16, NUMBER17, NUMBER18,
      NUMBER19, NUMBER20, WORK_VARIANCE, COST_VARIANCE,                                                        // 110
      PRIORITY, UNIQUE_ID_PREDECESSORS, UNIQUE_ID_SUCCESSORS, CREATED, CV, VAC,
      OVERTIME_WORK, ACTUAL_OVERTIME_WORK, REMAINING_OVERTIME_WORK, REGULAR_WORK,                              // 120
      PRELEVELED_FINISH, PRELEVELED_START, OVERTIME_COST, ACTUAL_OVERTIME_COST, REMAINING_OVERTIME_COST, COST1,
      COST2, CONFIRMED, UPDATE_NEEDED, EFFORT_DRIVEN,                                                          // 130
      DATE1, DATE2, DATE3, DATE4, DATE5, DATE6, DATE7, DATE8, DATE9, DATE10,                                   // 140
      TEXT1, TEXT2, TEXT3, TEXT4, TEXT5, TEXT6, TEXT7, TEXT8, TEXT9, TEXT10,                                   // 150
      TEXT11, TEXT12, TEXT13, TEXT14, TEXT15, TEXT16, TEXT17, TEXT18, TEXT19, TEXT20,                          // 160
      TEXT21, TEXT22, TEXT23, TEXT24, TEXT25, TEXT26, TEXT27, TEXT28, TEXT29, TEXT30,                          // 170
      TYPE, UNIQUE_ID, CONTACT, WORK_CONTOUR, NOTES, HYPERLINK,
      HYPERLINK_ADDRESS, HYPERLINK_SUBADDRESS, SUCCESSORS, OVERALLOCATED,                                      // 180
      INDICATORS, EXTERNAL_TASK, OUTLINE_CODE1, OUTLINE_CODE2, OUTLINE_CODE3, OUTLINE_CODE4,
      OUTLINE_CODE5, OUTLINE_CODE6, OUTLINE_CODE7, OUTLINE_CODE8,                                              // 190
      OUTLINE_CODE9, OUTLINE_CODE10, COST3, COST4, COST5, COST6, COST7, COST8, COST9, COST10,                  // 200
      DURATION1, DURATION2, DURATION3, DURATION4, DURATION5, DURATION6,
      DURATION7, DURATION8, DURATION9, DURATION10,                                                             // 210
      CALENDAR, OBJECTS, SUBPROJECT_FILE, GUID, LEVELING_CAN_SPLIT, IGNORE_RESOURCE_CALENDAR,
      SUBPROJECT_READ_ONLY, TASK_MODE, SUMMARY_PROGRESS, RESUME                                                // 220
   };

   /**
    * The class is never instantiated; every member is static.
    */
   private FieldLookup()
   {
   }

   public static int size()
   {
      // This is 230, the exclusive upper bound for any index, which is why loops such as the one
      // in TaskInfo's constructor run from 0 to size() - 1.
      return FIELDS.length;
   }

   // the MPXJ field behind a program field number (its getName() is the field's name)
   public static TaskField forIndex (int index)
   {
      // The check runs before the array read, so a bad number throws IllegalArgumentException with
      // the number as its message (for example "230") instead of ArrayIndexOutOfBoundsException.
      if (index < 0 || index >= FIELDS.length)
      {
         throw new IllegalArgumentException (String.valueOf (index));
      }
      return FIELDS[index];
   }

   public static String getFieldName (int index)
   {
      // Goes through forIndex, so an out-of-range number throws the same IllegalArgumentException.
      return forIndex (index).getName();
   }

   public static DataType getType (int index)
   {
      // Gives MPXJ's declared data type for the field, for example BOOLEAN for the flags at 74-93.
      return forIndex (index).getDataType();
   }

   // program field number of an MPXJ TaskField value
   public static int toIndex (int taskFieldValue)
   {
      // The scan compares MPXJ's own numeric field value (getValue), not the array position, and
      // returns the first position whose field carries that value.
      for (int i = 0; i < FIELDS.length; i++)
      {
         if (FIELDS[i].getValue() == taskFieldValue)
         {
            return i;
         }
      }
      // A value held by none of the 230 entries throws, with that value as the message.
      throw new IllegalArgumentException (String.valueOf (taskFieldValue));
   }
}
