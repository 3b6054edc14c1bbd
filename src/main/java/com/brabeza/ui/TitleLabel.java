/*
 * Swaps the label's width and height for layout and paints its text rotated, so it reads bottom to
 * top, centred in the strip.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

// Page title in the ribbon's narrow dark strip, drawn turned a quarter to the left.
public class TitleLabel extends JLabel {
   public TitleLabel(RibbonWindowPanel owner) {
   }

   // turned text: the sizes of the plain label, swapped
   @Override
   public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      return new Dimension(size.height, size.width);
   }

   @Override
   public Dimension getMinimumSize() {
      // Minimum and maximum equal the preferred size, so layouts never stretch or squeeze the
      // turned text.
      return this.getPreferredSize();
   }

   @Override
   public Dimension getMaximumSize() {
      return this.getPreferredSize();
   }

   @Override
   protected void paintComponent(Graphics g) {
      String text = this.getText();
      if (text == null || text.isEmpty()) {
         return;
      }
      Graphics2D g2 = (Graphics2D) g.create();
      g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      g2.setFont(this.getFont());
      g2.setColor(this.getForeground());
      int textWidth = g2.getFontMetrics().stringWidth(text);
      int ascent = g2.getFontMetrics().getAscent();
      // Centres the rotated text: with width 20, height 100, ascent 12 and text width 60 the
      // origin moves to (14, 80), and the text runs up to y 20.
      g2.translate((this.getWidth() + ascent) / 2 - 2, (this.getHeight() + textWidth) / 2);
      g2.rotate(-Math.PI / 2);
      g2.drawString(text, 0, 0);
      g2.dispose();
   }
}
