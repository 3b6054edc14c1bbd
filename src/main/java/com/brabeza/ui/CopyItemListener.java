package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the row after the recent files.
class CopyItemListener implements ActionListener {
   private final SidebarPanel panel;

   CopyItemListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchCopy(panel, e);
   }
}
