package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Third window button of the undecorated frame: exit.
class ListActionListener implements ActionListener {
   private final RibbonPanel2 panel;

   ListActionListener(RibbonPanel2 panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.exitAction(e);
   }
}
