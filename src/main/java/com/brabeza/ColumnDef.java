package com.brabeza;

// A task-sheet column: the program field it shows (FieldLookup), its alignment and its least width.
public class ColumnDef
{
   private final int field;
   private final Alignment alignment;
   private final int minWidth;

   public ColumnDef (int field, Alignment alignment, int minWidth)
   {
      this.field = field;
      this.alignment = alignment;
      this.minWidth = minWidth;
   }

   public String getTitle ()
   {
      return FieldLookup.getFieldName (field);
   }

   public int getFieldIndex ()
   {
      return field;
   }

   public Alignment getAlignment ()
   {
      return alignment;
   }

   public int getMinWidth ()
   {
      return minWidth;
   }

   public ColumnType getType ()
   {
      return ColumnType.of (FieldLookup.getType (field));
   }
}
