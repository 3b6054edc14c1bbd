/*
 * Forwards each action event to SidebarPanel.dispatchCommandOne, together with the sidebar panel
 * given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the second recent-file row.
class SecondRecentFileListener implements ActionListener {
   private final SidebarPanel panel;

   SecondRecentFileListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchCommandOne(panel, e);
   }
}
