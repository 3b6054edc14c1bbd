package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// First window button of the undecorated frame: minimise.
class MinimizeActionListener implements ActionListener {
   private final RibbonWindowPanel panel;

   MinimizeActionListener(RibbonWindowPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.minimizeAction(e);
   }
}
