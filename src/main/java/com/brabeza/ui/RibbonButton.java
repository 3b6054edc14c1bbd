/*
 * paintComponent fills a rounded rectangle before the normal button painting. It uses the pressed
 * colour when the button is pressed or selected and the hover colour on rollover, and adds nothing
 * when the button is disabled or idle.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.JButton;

// Flat ribbon button: no fill until the mouse is over it, pressed or selected.
public class RibbonButton extends JButton {
   private static final Color HOVER = new Color(252, 228, 157);
   private static final Color PRESSED = new Color(250, 200, 110);

   public RibbonButton() {
      // Without rollover enabled, the model never reports rollover and the hover fill never shows.
      this.setRolloverEnabled(true);
   }

   @Override
   protected void paintComponent(Graphics g) {
      ButtonModel model = this.getModel();
      if (this.isEnabled() && (model.isRollover() || model.isPressed() || model.isSelected())) {
         g.setColor(model.isPressed() || model.isSelected() ? PRESSED : HOVER);
         g.fillRoundRect(0, 0, this.getWidth() - 1, this.getHeight() - 1, 4, 4);
      }
      super.paintComponent(g);
   }
}
