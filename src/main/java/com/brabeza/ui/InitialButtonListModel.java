package com.brabeza.ui;

import javax.swing.AbstractListModel;

// The page list's model while the panel is being built, before its button list exists.
class InitialButtonListModel extends AbstractListModel {
   private final ButtonListPanel panel;

   InitialButtonListModel(ButtonListPanel panel) {
      this.panel = panel;
   }

   @Override
   public int getSize() {
      return this.panel.buttons == null ? 0 : this.panel.buttons.size();
   }

   @Override
   public Object getElementAt(int index) {
      return this.panel.buttons.get(index);
   }
}
