/*
 * Forwards a click on the print-preview bar's landscape radio, with its event, to landscapeAction
 * on the RibbonWindowPanel it was given.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Landscape radio of the print-preview bar.
class LandscapeActionListener implements ActionListener {
   private final RibbonWindowPanel panel;

   LandscapeActionListener(RibbonWindowPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.landscapeAction(e);
   }
}
