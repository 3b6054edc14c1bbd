package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Quick-access button: fires the menu handler's open item.
class OpenActionListener implements ActionListener {
   private final RibbonWindowPanel panel;

   OpenActionListener(RibbonWindowPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.openAction(e);
   }
}
