package com.brabeza;

// The columns of the program's fields, by field number (the table of FieldLookup).
public final class ColumnRegistry
{
   private static final ColumnDef[] COLUMNS = new ColumnDef[FieldLookup.size ()];

   static
   {
      for (int i = 0; i < COLUMNS.length; i++)
      {
         COLUMNS[i] = new ColumnDef (i, Alignment.RIGHT, 0);
      }
   }

   private ColumnRegistry ()
   {
   }

   public static ColumnDef get (int field)
   {
      return COLUMNS[field];
   }
}
