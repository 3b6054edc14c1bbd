/*
 * Holds a fixed font name, size, bold, italic and underline flags and colour, built from plain
 * values or copied from an MPXJ FontStyle.
 */
package com.brabeza;

import java.awt.Color;

import net.sf.mpxj.mpp.FontStyle;

// Font and colour of task-sheet text.
public class CellStyle
{
   private final String fontName;
   private final int fontSize;
   private final boolean bold;
   private final boolean italic;
   private final boolean underline;
   private final Color color;

   public CellStyle (String fontName, int fontSize, boolean bold, boolean italic,
      boolean underline, Color color)
   {
      this.fontName = fontName;
      this.fontSize = fontSize;
      this.bold = bold;
      this.italic = italic;
      this.underline = underline;
      this.color = color;
   }

   /**
    * Name and size come from the style's font base; a style without a colour gets black, so styles
    * built this way always carry a colour.
    */
   public CellStyle (FontStyle style)
   {
      this (style.getFontBase ().getName (), style.getFontBase ().getSize (),
         style.getBold (), style.getItalic (), style.getUnderline (),
         style.getColor () != null ? style.getColor () : Color.BLACK);
   }

   public boolean isBold () { return bold; }

   public boolean isItalic () { return italic; }

   public boolean isUnderline () { return underline; }

   public String getFontName () { return fontName; }

   public int getFontSize () { return fontSize; }

   public Color getColor () { return color; }
}
