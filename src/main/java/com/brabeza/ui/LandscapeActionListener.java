package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Landscape radio of the print-preview bar.
class LandscapeActionListener implements ActionListener {
   private final RibbonPanel2 panel;

   LandscapeActionListener(RibbonPanel2 panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.landscapeAction(e);
   }
}
