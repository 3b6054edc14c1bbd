package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Main menu: the row after the recent files.
class PasteListener implements ActionListener {
   private final SidebarPanel panel;

   PasteListener(SidebarPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SidebarPanel.dispatchPth(panel, e);
   }
}
