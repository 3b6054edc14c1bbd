/*
 * Passes a click on the quick menu's fourth row, event included, to ToolbarPanel's static
 * forwardFourthAction together with the panel it was built for.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Quick menu: fourth row.
class FourthButtonListener implements ActionListener {
   private final ToolbarPanel panel;

   FourthButtonListener(ToolbarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ToolbarPanel.forwardFourthAction(panel, e);
   }
}
