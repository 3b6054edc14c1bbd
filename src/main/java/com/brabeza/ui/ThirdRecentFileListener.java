/*
 * Passes the third recent-file row's action events to SidebarPanel.dispatchCommandTwo, together
 * with the sidebar panel this listener was built for.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the third recent-file row.
class ThirdRecentFileListener implements ActionListener {
   private final SidebarPanel panel;

   ThirdRecentFileListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchCommandTwo(panel, e);
   }
}
