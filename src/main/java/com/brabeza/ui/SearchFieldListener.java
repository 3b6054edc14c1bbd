/*
 * Passes every action event straight to searchSubmit on the ribbon window panel given at
 * construction; it keeps no other state.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Enter in the top bar's search field.
class SearchFieldListener implements ActionListener {
   private final RibbonWindowPanel panel;

   SearchFieldListener(RibbonWindowPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.searchSubmit(e);
   }
}
