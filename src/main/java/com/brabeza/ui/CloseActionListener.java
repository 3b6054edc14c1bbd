package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Quick-access button: opens the column picker on the stored list.
class CloseActionListener implements ActionListener {
   private final RibbonWindowPanel panel;

   CloseActionListener(RibbonWindowPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.recentFilesAction(e);
   }
}
