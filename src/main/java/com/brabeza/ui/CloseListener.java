/*
 * Forwards a click on the main menu's fourth command row, with its event, to
 * SidebarPanel.dispatchClose for this panel.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the fourth command row.
class CloseListener implements ActionListener {
   private final SidebarPanel panel;

   CloseListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchClose(panel, e);
   }
}
