package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Second window button of the undecorated frame: maximise or restore.
class MaximizeActionListener implements ActionListener {
   private final RibbonWindowPanel panel;

   MaximizeActionListener(RibbonWindowPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      panel.toggleMaximize(e);
   }
}
