/*
 * Forwards each action event of the portrait radio, unchanged, to portraitAction of the panel
 * given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Portrait radio of the print-preview bar.
class PortraitActionListener implements ActionListener {
   private final RibbonWindowPanel panel;

   PortraitActionListener(RibbonWindowPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.portraitAction(e);
   }
}
