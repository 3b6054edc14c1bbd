/*
 * Hands each action event, with the sidebar panel given at construction, to the static
 * SidebarPanel.dispatchPrint.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the third command row.
class PrintListener implements ActionListener {
   private final SidebarPanel panel;

   PrintListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchPrint(panel, e);
   }
}
