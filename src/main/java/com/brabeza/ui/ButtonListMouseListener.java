package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Page list: a click on a row runs that row's action.
class ButtonListMouseListener extends MouseAdapter {
   private final ButtonListPanel panel;

   ButtonListMouseListener(ButtonListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      ButtonListPanel.handleMouse(this.panel, e);
   }
}
