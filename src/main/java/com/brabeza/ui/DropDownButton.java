/*
 * Shows its BasePanel in a popup just below the button, and only while that panel is collapsed.
 * showPopup moves the panel into a new popup menu and hidePopup takes it back out. The panel field
 * has to be set before a click does anything.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

// Shows a BasePanel in a popup; with an icon and a title it stands in for a collapsed ribbon group.
public class DropDownButton extends JButton {
   BasePanel panel;
   private JPopupMenu menu;

   public DropDownButton() {
   }

   public DropDownButton(ImageIcon icon, String title) {
      super(title, icon);
      this.setVerticalTextPosition(SwingConstants.BOTTOM);
      this.setHorizontalTextPosition(SwingConstants.CENTER);
      this.setContentAreaFilled(false);
      this.setFocusable(false);
      this.addActionListener(e -> {
         // only a collapsed group opens in the popup
         if (this.panel != null && !this.panel.expanded) {
            Point location = this.getLocationOnScreen();
            // The popup overlaps the button's bottom edge by one pixel: a button at y=100 with
            // height 40 opens it at y=139.
            location.y += this.getHeight() - 1;
            this.showPopup(location);
         }
      });
   }

   public void showPopup(Point screenPt) {
      // The previous popup is closed and the panel detached first, so the panel sits in only one
      // menu at a time.
      this.hidePopup();
      this.menu = new JPopupMenu();
      this.menu.setLayout(new BorderLayout());
      this.menu.add(this.panel);
      // When the button is not on screen, the active window becomes the invoker so the popup still
      // has an owner.
      this.menu.setInvoker(this.isShowing() ? this
         : KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow());
      this.menu.setLocation(screenPt.x, screenPt.y);
      this.menu.pack();
      this.menu.setVisible(true);
   }

   public void hidePopup() {
      if (this.menu != null) {
         this.menu.setVisible(false);
         // The panel is removed so the next showPopup can put it into a new menu.
         this.menu.remove(this.panel);
         this.menu = null;
      }
   }
}
