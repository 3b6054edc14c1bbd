/*
 * Passes a click on the quick menu's fifth row, event included, to ToolbarPanel's static
 * forwardFifthAction together with the panel it was built for.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Quick menu: fifth row.
class FifthButtonListener implements ActionListener {
   private final ToolbarPanel panel;

   FifthButtonListener(ToolbarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ToolbarPanel.forwardFifthAction(panel, e);
   }
}
