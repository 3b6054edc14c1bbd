/*
 * paintBorder draws each side in its own colour along the outermost pixel row or column of the
 * given area. getBorderInsets reserves that pixel plus the margin on every side. The owner passed
 * to the constructor is not kept.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

// One-pixel lines on the four sides (top, left, bottom, right), each in its own colour, outside a margin.
public class RibbonBorder implements Border {
   private final int margin;
   private final Color top;
   private final Color left;
   private final Color bottom;
   private final Color right;

   public RibbonBorder(RibbonWindowPanel owner, int margin, Color top, Color left, Color bottom, Color right) {
      this.margin = margin;
      this.top = top;
      this.left = left;
      this.bottom = bottom;
      this.right = right;
   }

   @Override
   public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
      g.setColor(this.top);
      g.drawLine(x, y, x + width - 1, y);
      g.setColor(this.left);
      g.drawLine(x, y, x, y + height - 1);
      g.setColor(this.bottom);
      g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
      g.setColor(this.right);
      g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
   }

   @Override
   public Insets getBorderInsets(Component c) {
      // One pixel for the line plus the margin: a margin of 0 gives insets of 1, and a margin of 3
      // gives insets of 4 on all four sides.
      int n = this.margin + 1;
      return new Insets(n, n, n, n);
   }

   @Override
   public boolean isBorderOpaque() {
      return true;
   }
}
