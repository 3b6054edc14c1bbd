/*
 * Passes each header-row action of the main menu, with its panel, to SidebarPanel.dispatchHeader.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the header row.
class TitleListener implements ActionListener {
   private final SidebarPanel panel;

   TitleListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchHeader(panel, e);
   }
}
