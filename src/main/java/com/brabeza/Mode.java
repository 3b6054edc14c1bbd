package com.brabeza;

// Value of field 226: whether the entry (an inserted subproject) is read-only.
public enum Mode
{
   READONLY, EDITABLE;

   public static Mode of (Boolean readOnly)
   {
      return Boolean.TRUE.equals (readOnly) ? READONLY : EDITABLE;
   }
}
