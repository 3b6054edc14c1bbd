package com.brabeza;

// Value of field 226: whether the entry (an inserted subproject) is read-only.
public enum ReadOnlyMode
{
   READONLY, EDITABLE;

   public static ReadOnlyMode of (Boolean readOnly)
   {
      return Boolean.TRUE.equals (readOnly) ? READONLY : EDITABLE;
   }
}
