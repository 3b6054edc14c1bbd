/*
 * Forwards a click on the main menu's exit row, with its event, to SidebarPanel's static
 * dispatchExit for the panel it was built with.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the exit row.
class ExitListener implements ActionListener {
   private final SidebarPanel panel;

   ExitListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchExit(panel, e);
   }
}
