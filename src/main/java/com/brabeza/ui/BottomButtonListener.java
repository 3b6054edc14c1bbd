/*
 * Forwards a click on the quick menu's last row, with its event, to
 * ToolbarPanel.forwardBottomAction for the panel this listener was made for.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Quick menu: last row.
class BottomButtonListener implements ActionListener {
   private final ToolbarPanel panel;

   BottomButtonListener(ToolbarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ToolbarPanel.forwardBottomAction(panel, e);
   }
}
