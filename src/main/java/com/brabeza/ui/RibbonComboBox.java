package com.brabeza.ui;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

// Ribbon combo box whose arrow is a button of the ribbon; that button's own listener opens the list.
// It keeps the chosen index: the filter combos' hidden item labels are blank (see IndexComboBox).
public class RibbonComboBox extends IndexComboBox {
   private final JButton arrow;

   public RibbonComboBox(RibbonPanel ribbon, JButton arrow) {
      this.arrow = arrow;
      this.setUI(new BasicComboBoxUI() {
         @Override
         protected JButton createArrowButton() {
            return arrow;
         }

         @Override
         public void configureArrowButton() {
            // the ribbon's listener toggles the list; the popup's press handler is left off
            arrow.setEnabled(comboBox.isEnabled());
            arrow.setFocusable(false);
         }
      });
   }

   @Override
   public void addNotify() {
      super.addNotify();
      // the ribbon builds the arrow in its own grid and takes it out again: put it back in the box
      if (this.arrow.getParent() != this) {
         this.add(this.arrow);
      }
   }
}
