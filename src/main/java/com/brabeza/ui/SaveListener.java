/*
 * Forwards each action event to SidebarPanel.dispatchSave, together with the panel given at
 * construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the second command row.
class SaveListener implements ActionListener {
   private final SidebarPanel panel;

   SaveListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchSave(panel, e);
   }
}
