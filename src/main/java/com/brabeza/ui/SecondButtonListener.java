/*
 * Forwards each action event to ToolbarPanel.forwardSecondAction, together with the toolbar panel
 * given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Quick menu: second row.
class SecondButtonListener implements ActionListener {
   private final ToolbarPanel panel;

   SecondButtonListener(ToolbarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ToolbarPanel.forwardSecondAction(panel, e);
   }
}
