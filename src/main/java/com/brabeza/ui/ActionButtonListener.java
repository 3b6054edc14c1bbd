package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Page list: the button under the list closes the popup.
class ActionButtonListener implements ActionListener {
   private final ButtonListPanel panel;

   ActionButtonListener(ButtonListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ButtonListPanel.handleAction(panel, e);
   }
}
