package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the fourth recent-file row.
class CopyListener implements ActionListener {
   private final SidebarPanel panel;

   CopyListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchCommandThree(panel, e);
   }
}
