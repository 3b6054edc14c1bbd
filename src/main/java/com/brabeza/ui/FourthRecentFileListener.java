/*
 * Sends a click on the fourth recent-file row to SidebarPanel's dispatchCommandThree with its
 * panel; the first row's listener uses dispatchCommandZero, so rows count from zero.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the fourth recent-file row.
class FourthRecentFileListener implements ActionListener {
   private final SidebarPanel panel;

   FourthRecentFileListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchCommandThree(panel, e);
   }
}
