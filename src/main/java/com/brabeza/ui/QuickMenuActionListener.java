package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Quick-access button: opens the quick menu below it.
class QuickMenuActionListener implements ActionListener {
   private final RibbonWindowPanel panel;

   QuickMenuActionListener(RibbonWindowPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.showQuickMenu(e);
   }
}
