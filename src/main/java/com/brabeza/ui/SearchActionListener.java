/*
 * Passes every action event straight to searchAction on the ribbon window panel given at
 * construction; it keeps no other state.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Search button of the top bar.
class SearchActionListener implements ActionListener {
   private final RibbonWindowPanel panel;

   SearchActionListener(RibbonWindowPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.searchAction(e);
   }
}
