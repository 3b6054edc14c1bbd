package com.brabeza;

import net.sf.mpxj.DataType;

// How a task-sheet column is shown, from the MPXJ data type of its field.
public enum ColumnType
{
   OTHER, CURRENCY, DURATION;

   public static ColumnType of (DataType type)
   {
      if (type == DataType.CURRENCY)
      {
         return CURRENCY;
      }
      if (type == DataType.DURATION || type == DataType.WORK)
      {
         return DURATION;
      }
      return OTHER;
   }
}
