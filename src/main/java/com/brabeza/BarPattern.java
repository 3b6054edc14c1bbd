package com.brabeza;

import net.sf.mpxj.mpp.ChartPattern;

// Fill pattern of a Gantt bar (mirrors MPXJ's ChartPattern).
public enum BarPattern
{
   TRANSPARENT,
   SOLID,
   LIGHTDOTTED,
   DOTTED,
   HEAVYDOTTED,
   BACKSLASH,
   FORWARDSLASH,
   CHECKERED,
   VERTICALSTRIPE,
   HORIZONTALSTRIPE,
   GRID,
   SOLIDHAIRY;

   public static BarPattern getInstance (ChartPattern pattern)
   {
      return pattern == null ? DOTTED : valueOf (pattern.name());
   }
}
