package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The first quick-access button: opens the main menu.
class MenuActionListener2 implements ActionListener {
   private final RibbonPanel2 panel;

   MenuActionListener2(RibbonPanel2 panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.newAction(e);
   }
}
