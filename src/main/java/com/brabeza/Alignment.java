/*
 * Gives each column alignment its SwingConstants value, the form Swing components take for
 * horizontal text alignment.
 */
package com.brabeza;

import javax.swing.SwingConstants;

// Horizontal alignment of a task-sheet column.
public enum Alignment
{
   LEFT (SwingConstants.LEFT),
   RIGHT (SwingConstants.RIGHT);

   private final int swingAlign;

   Alignment (int swingAlign)
   {
      this.swingAlign = swingAlign;
   }

   public int getSwingAlignment ()
   {
      return swingAlign;
   }
}
