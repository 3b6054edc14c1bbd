/*
 * Hands each first-row action of the quick menu, with its panel, to ToolbarPanel.forwardTopAction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Quick menu: first row.
class TopButtonListener implements ActionListener {
   private final ToolbarPanel panel;

   TopButtonListener(ToolbarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ToolbarPanel.forwardTopAction(panel, e);
   }
}
