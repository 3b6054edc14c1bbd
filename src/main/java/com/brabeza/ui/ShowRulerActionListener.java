/*
 * Passes the show-ruler check box's action events on to the RibbonWindowPanel given at
 * construction, whose showRulerAction does the work.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Show-ruler check box of the print-preview bar.
class ShowRulerActionListener implements ActionListener {
   private final RibbonWindowPanel panel;

   ShowRulerActionListener(RibbonWindowPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.showRulerAction(e);
   }
}
