package com.brabeza;

import net.sf.mpxj.mpp.GanttBarMiddleShape;

// Middle shape of a Gantt bar (mirrors MPXJ's GanttBarMiddleShape).
public enum BarShape
{
   NONE,
   ROUNDED,
   TOPTHINROUNDED,
   MIDDLETHINROUNDED,
   BOTTOMTHINROUNDED,
   TOPLINE,
   MIDDLELINE,
   BOTTOMLINE;

   public static BarShape getInstance (GanttBarMiddleShape shape)
   {
      return shape == null ? ROUNDED : valueOf (shape.name());
   }

   // bar height in pixels: full bars 10, thin bars 5, lines 2
   public static int getHeight (BarShape shape)
   {
      switch (shape)
      {
         case TOPTHINROUNDED:
         case MIDDLETHINROUNDED:
         case BOTTOMTHINROUNDED:
            return 5;
         case TOPLINE:
         case MIDDLELINE:
         case BOTTOMLINE:
            return 2;
         default:
            return 10;
      }
   }
}
