/*
 * Passes a click on the main menu's home row, with its event, to SidebarPanel's static
 * dispatchHome for the panel it was built with.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the home row.
class HomeListener implements ActionListener {
   private final SidebarPanel panel;

   HomeListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchHome(panel, e);
   }
}
