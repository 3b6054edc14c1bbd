package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Quick-access button: fires the menu handler's undo item.
class UndoActionListener implements ActionListener {
   private final RibbonWindowPanel panel;

   UndoActionListener(RibbonWindowPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.undoAction(e);
   }
}
