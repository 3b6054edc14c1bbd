/*
 * Forwards each action event, together with the sidebar it was built for, to the static
 * SidebarPanel.dispatchReload.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the first command row.
class ReloadListener implements ActionListener {
   private final SidebarPanel panel;

   ReloadListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchReload(panel, e);
   }
}
