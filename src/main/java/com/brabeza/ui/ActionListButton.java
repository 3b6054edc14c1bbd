package com.brabeza.ui;

import javax.swing.AbstractAction;
import javax.swing.JButton;

// A row of the page list: carries the row's action; the list shows its text.
public class ActionListButton extends JButton {
   public ActionListButton(ButtonListPanel panel, AbstractAction action) {
      super(action);
   }

   @Override
   public String toString() {
      return this.getText();
   }
}
