package com.brabeza;

import net.sf.mpxj.AccrueType;

// When a resource's cost accrues (MPXJ AccrueType values START=1, END=2, PRORATED=3).
public enum AccrualCalculator
{
   START,
   END,
   PRORATED;

   // an unknown value takes the project's default accrual
   public static AccrualCalculator fromValue (int value, AccrueType projectDefault)
   {
      switch (value)
      {
         case 1:
            return START;
         case 2:
            return END;
         case 3:
            return PRORATED;
         default:
            return projectDefault == null ? PRORATED : fromValue (projectDefault.getValue(), null);
      }
   }
}
