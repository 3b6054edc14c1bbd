/*
 * Draws a fixed-size status box: a fitted title, four labelled value lines, a fitted bottom line,
 * an outline, an optional highlighted second rectangle, a bar and progress ovals. Every shape is
 * queued through painter calls rather than drawn on the Graphics directly. drawShape calls
 * drawStatus first and then adds the frame and progress, recording a click area after each draw.
 * Its size comes from the static width and height, which the static block sets to 228x76 at class
 * initialization.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class StatusGauge extends ShapeBase {
   /**
    * Set only at the end of the static block; the constructor and both size getters read them.
    */
   public static int width;
   public static int height;
   /**
    * Replaced on every drawShape call.
    */
   private Rectangle clickArea = null;
   private static final String[] strings;

   @Override
   public int getPreferredWidth() {
      return width;
   }

   @Override
   public int getPreferredHeight() {
      return height;
   }

   public StatusGauge(ShapeContext info, TooltipModel status) {
      super(info, status);
      this.setPreferredSize(new Dimension(width, height));
      // The box is 225 wide and 74 tall from the inherited left and top. For example, left 10
      // gives right 235.
      right = left + 220 + 5;
      bottom = top + 74;
   }

   public void drawStatus(Graphics g) {
      boolean old = debugMode;
      int ox = 20;
      int oy = 15;
      int colborder = 70;
      FontMetrics met = this.getFontMetrics(font);
      String name = state.getLabel();
      if (name != null) {
         // The title is fitted to 220 - 70 = 150 pixels.
         name = fitText(met, g, name, 220 - colborder);
      }

      painter.addLabel(true, name, ox, oy);
      painter.addColor(true, detailColor);
      int gridwidth = 150;
      int gap = 5;
      int nameWidth = 90;
      int vgap;
      int colleft = ox;
      int colright = colleft + nameWidth + gap;
      // With oy 15, the rows sit at y 36, 54 and 72; the right column starts at x 20 + 90 + 5 =
      // 115.
      int rowTop = oy + 18 + (vgap = 3);
      int rowBottom = rowTop + 18;
      int rowIndication = rowBottom + 18;
      String indicationValue = state.getLabel();
      // The bottom text is fitted to the 150-pixel grid width before it is drawn.
      indicationValue = fitText(met, g, state.getBottomText(), gridwidth);
      // Each of the five lines is a table prefix followed by one of the state's texts.
      painter.addLabel(true, strings[2] + state.getTopLeftText(), colleft, rowTop);
      painter.addLabel(true, strings[0] + state.getTopRightText(), colright, rowTop);
      painter.addLabel(true, strings[1] + state.getMiddleLeftText(), colleft, rowBottom);
      painter.addLabel(true, strings[4] + state.getMiddleRightText(), colright, rowBottom);
      painter.addLabel(true, strings[3] + indicationValue, colleft, rowIndication);
      // Black and the shape font are queued after the labels.
      painter.addColor(true, Color.BLACK);
      painter.addFont(true, font);
      // In debug, debugMode is set to the inverse of the value captured at entry.
      if (AppContext.debugEnabled) {
         debugMode = !old;
      }

   }

   @Override
   public void drawShape(Graphics g, Color fill, Color border) {
      byte offset = 1;
      drawStatus(g);
      painter.addRect(true, left, top, right - left, bottom - top);
      if (state.isHighlighted()) {
         // A highlighted state gets a second rectangle shifted by one pixel.
         painter.addRect(true, left + offset, top + offset, right - left, bottom - top);
      }

      // The bar ends at left + 228, that is 220 - 10 + 18.
      paintBar(left, top, left + 220 - 10 + 18, border);
      this.drawProgressArc();
      painter.addRoundRect(true, left + offset, top + offset, right - left, bottom - top);
      this.clickArea = new Rectangle(left + offset, top + offset, right, bottom);
      drawOutline();
   }

   private void drawProgressArc() {
      byte bumpX = 10;
      // At 100 percent two ovals are queued, the second with its top and bottom swapped. From 1 to
      // 99 one oval is queued; 0, or anything above 100, gets none.
      if (state.getPercent() == 100) {
         painter.addOval(true, left + 18, top, left + 220 - bumpX, top + 74);
         painter.addOval(true, left + 18, top + 74, left + 220 - bumpX, top);
      }

      if (state.getPercent() > 0 && state.getPercent() < 100) {
         painter.addOval(true, left + 18, top, left + 220 - bumpX, top + 74);
      }

      // A highlighted state queues highlightColor and returns, unless debugMode is on, in which
      // case normalColor is also queued.
      if (state.isHighlighted()) {
         painter.addColor(true, highlightColor);
         if (!debugMode) {
            return;
         }
      }

      painter.addColor(true, normalColor);
   }

   // Decodes the XOR-encoded string table.
   static {
      // The five slots are filled one per pass: step -1 stores slot 0, and steps 0 to 2 store
      // slots 1 to 3. Step 3 stores slot 4, publishes the table, and sets width 228 and height 76,
      // so both stay 0 until this block finishes.
      String[] table = new String[5];
      String[] target = table;
      int slot = 0;
      String encoded = "";
      int step = -1;
      decode:
      while (true) {
         int current = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int index = 0;
         int limit = length;
         char[] buffer = chars;
         int phase;
         if (length <= 1 && length != 0) { // hidden strings are blank: no XOR pass over an empty array
            phase = 0;
         } else {
            phase = 1;
         }
         while (true) {
            if (phase == 0) {
               char[] work = buffer;
               int pos = index;
               while (true) {
                  char ch = work[pos];
                  int key;
                  // The key cycles by index mod 5; for example, index 3 gives key 12.
                  switch (index % 5) {
                  case 0:
                     key = 2;
                     break;
                  case 1:
                     key = 111;
                     break;
                  case 2:
                     key = 108;
                     break;
                  case 3:
                     key = 12;
                     break;
                  default:
                     key = 8;
                     break;
                  }
                  work[pos] = (char) (ch ^ key);
                  index++;
                  // A non-zero limit transforms one char per round before the completion check.
                  if (limit != 0) {
                     break;
                  }
                  work = buffer;
                  pos = limit;
               }
               phase = 1;
               continue;
            }
            if (limit <= index) {
               String value = new String(buffer).intern();
               switch (current) {
               case 0:
                  target[slot] = value;
                  target = table;
                  slot = 2;
                  encoded = "";
                  step = 1;
                  continue decode;
               case 1:
                  target[slot] = value;
                  target = table;
                  slot = 3;
                  encoded = "";
                  step = 2;
                  continue decode;
               case 2:
                  target[slot] = value;
                  target = table;
                  slot = 4;
                  encoded = "";
                  step = 3;
                  continue decode;
               case 3:
                  target[slot] = value;
                  strings = table;
                  width = 228;
                  height = 76;
                  break decode;
               default:
                  target[slot] = value;
                  target = table;
                  slot = 1;
                  encoded = "";
                  step = 0;
                  continue decode;
               }
            }
            phase = 0;
         }
      }
   }
}
