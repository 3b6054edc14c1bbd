package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Third window button of the undecorated frame: exit.
class ExitActionListener implements ActionListener {
   private final RibbonWindowPanel panel;

   ExitActionListener(RibbonWindowPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.exitAction(e);
   }
}
