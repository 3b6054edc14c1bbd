package com.brabeza;

import net.sf.mpxj.ConstraintType;

// Value of field 25: the task's constraint, in the order of MPXJ's ConstraintType.
public enum ConstraintKind
{
   FLAG, NONE, ACTIVE, PINNED, TRASH, FOLLOWUP, ARCHIVE, RECENT;

   public static ConstraintKind of (ConstraintType type)
   {
      return type == null ? null : values()[type.ordinal()];
   }
}
