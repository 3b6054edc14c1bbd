package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the home row.
class PrimaryButtonListener implements ActionListener {
   private final SidebarPanel panel;

   PrimaryButtonListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchNth(panel, e);
   }
}
