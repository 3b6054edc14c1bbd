package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The button of the print-preview bar: fires the menu handler's print item.
class PrintActionListener implements ActionListener {
   private final RibbonWindowPanel panel;

   PrintActionListener(RibbonWindowPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.printAction(e);
   }
}
