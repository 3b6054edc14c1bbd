package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The first quick-access button: opens the main menu.
class MainMenuActionListener implements ActionListener {
   private final RibbonWindowPanel panel;

   MainMenuActionListener(RibbonWindowPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.showMainMenu(e);
   }
}
