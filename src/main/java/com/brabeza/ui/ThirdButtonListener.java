/*
 * Passes the quick menu's third-row action events to ToolbarPanel.forwardThirdAction, together
 * with the panel this listener was built for.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Quick menu: third row.
class ThirdButtonListener implements ActionListener {
   private final ToolbarPanel panel;

   ThirdButtonListener(ToolbarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ToolbarPanel.forwardThirdAction(panel, e);
   }
}
