package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class StatusGauge extends ShapeBase {
   public static int width;
   public static int height;
   private Rectangle clickArea = null;
   private static final String[] strings;

   @Override
   public int getGaugeWidth() {
      return width;
   }

   @Override
   public int getGaugeHeight() {
      return height;
   }

   public StatusGauge(ShapeInfo info, ShapeStatus status) {
      super(info, status);
      this.setPreferredSize(new Dimension(width, height));
      right = left + 220 + 5;
      bottom = top + 74;
   }

   public void drawStatus(Graphics g) {
      boolean old = debugMode;
      int ox = 20;
      int oy = 15;
      int colborder = 70;
      FontMetrics met = this.getFontMetrics(baseFont);
      String name = item.getTitle();
      if (name != null) {
         name = fitText(met, g, name, 220 - colborder);
      }

      painter.drawText(true, name, ox, oy);
      painter.setColor(true, detailColor);
      int gridwidth = 150;
      int gap = 5;
      int nameWidth = 90;
      int vgap;
      int colleft = ox;
      int colright = colleft + nameWidth + gap;
      int rowTop = oy + 18 + (vgap = 3);
      int rowBottom = rowTop + 18;
      int rowIndication = rowBottom + 18;
      String indicationValue = item.getTitle();
      indicationValue = fitText(met, g, item.getBottomText(), gridwidth);
      painter.drawText(true, strings[2] + item.getTopLeftText(), colleft, rowTop);
      painter.drawText(true, strings[0] + item.getTopRightText(), colright, rowTop);
      painter.drawText(true, strings[1] + item.getMiddleLeftText(), colleft, rowBottom);
      painter.drawText(true, strings[4] + item.getMiddleRightText(), colright, rowBottom);
      painter.drawText(true, strings[3] + indicationValue, colleft, rowIndication);
      painter.setColor(true, Color.BLACK);
      painter.setFont(true, baseFont);
      if (AppContext.debugEnabled) {
         debugMode = !old;
      }

   }

   @Override
   public void paintGauge(Graphics g, Color borderColor, Color paintColor) {
      byte offset = 1;
      drawStatus(g);
      painter.drawBox(true, left, top, right, bottom);
      if (item.isHighlighted()) {
         painter.drawBox(true, left + offset, top + offset, right, bottom);
      }

      paintBar(left, top, left + 220 - 10 + 18, paintColor);
      this.drawProgressArc();
      painter.drawFrame(true, left + offset, top + offset, right, bottom);
      this.clickArea = new Rectangle(left + offset, top + offset, right, bottom);
      finishPaint();
   }

   private void drawProgressArc() {
      byte bumpX = 10;
      if (item.getProgress() == 100) {
         painter.drawLine(true, left + 18, top, left + 220 - bumpX, top + 74);
         painter.drawLine(true, left + 18, top + 74, left + 220 - bumpX, top);
      }

      if (item.getProgress() > 0 && item.getProgress() < 100) {
         painter.drawLine(true, left + 18, top, left + 220 - bumpX, top + 74);
      }

      if (item.isHighlighted()) {
         painter.setColor(true, highlightColor);
         if (!debugMode) {
            return;
         }
      }

      painter.setColor(true, normalColor);
   }

   // Decodes the XOR-encoded string table.
   static {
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
         if (length <= 1) {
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
