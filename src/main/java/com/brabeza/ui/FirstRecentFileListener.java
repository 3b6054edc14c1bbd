/*
 * Hands a click on the first recent-file row, with its event, to SidebarPanel's static
 * dispatchCommandZero for the panel it was built with.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the first recent-file row.
class FirstRecentFileListener implements ActionListener {
   private final SidebarPanel panel;

   FirstRecentFileListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchCommandZero(panel, e);
   }
}
