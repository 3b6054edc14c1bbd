/*
 * Read-only list model that reads its size and elements straight from the panel's buttons list on
 * each call, so the JList shows each button's text.
 */
package com.brabeza.ui;

import javax.swing.AbstractListModel;

// List model over the page list's buttons.
class ButtonListModel extends AbstractListModel {
   private final ButtonListPanel panel;

   ButtonListModel(ButtonListPanel panel) {
      this.panel = panel;
   }

   @Override
   public int getSize() {
      // No copy is kept; each call reads the panel's current list.
      return this.panel.buttons.size();
   }

   @Override
   public Object getElementAt(int index) {
      return this.panel.buttons.get(index);
   }
}
