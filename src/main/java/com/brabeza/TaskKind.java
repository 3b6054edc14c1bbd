package com.brabeza;

import net.sf.mpxj.TaskType;

// Value of field 180 (the task type): how an assignment's effort is worked out.
public enum TaskKind
{
   STANDARD,
   FLAT,
   BACK_LOADED;

   static TaskKind getInstance (TaskType type)
   {
      if (type == TaskType.FIXED_WORK)
      {
         return BACK_LOADED;
      }
      if (type == TaskType.FIXED_DURATION)
      {
         return FLAT;
      }
      return STANDARD;
   }
}
