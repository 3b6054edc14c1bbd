package com.brabeza.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;

// A ribbon group or popup menu panel: shown in place, or through a DropDownButton's popup.
public class BasePanel extends JPanel {
   public static boolean flag = false;
   public static boolean flowFlag = false;
   public static boolean compactMode = false;
   public DropDownButton popup;
   DropDownButton dropDownButton;
   boolean expanded = true;
   private final FocusListener focusHandler = new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
         if (popup != null) {
            popup.hidePopup();
         }
         if (dropDownButton != null) {
            dropDownButton.hidePopup();
         }
      }
   };

   // The collapsed form of this ribbon group.
   public void setDropDownButton(DropDownButton button) {
      this.dropDownButton = button;
      button.panel = this;
   }

   // The button whose popup shows this panel as a menu.
   public void setPopup(DropDownButton button) {
      this.popup = button;
      button.panel = this;
   }

   public FocusListener getFocusHandler() {
      return this.focusHandler;
   }

   public FocusListener getFocusListener() {
      return this.focusHandler;
   }

   // false: the panel is shown through its popup rather than in place.
   public void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }

   public void attachTo(BasePanel host) {
      host.add(this);
      host.revalidate();
   }
}
