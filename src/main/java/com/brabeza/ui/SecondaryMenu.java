package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

// Popup panel of the ribbon's fifth group, built like the quick menu (ToolbarPanel).
public class SecondaryMenu extends BasePanel {
   public SecondaryMenu() {
      this.setOpaque(false);
      this.setPreferredSize(new Dimension(250, 30));
      this.setLayout(new AbsoluteLayout());
      // the group's annotate row, as the quick menu's rows run the menu items: AnnotationAction on the current task
      JButton annotateButton = new RibbonButton();
      annotateButton.setText(AppContext.getMenuHandler().attachmentItem.getText());
      annotateButton.setBorderPainted(false);
      annotateButton.setContentAreaFilled(false);
      annotateButton.setFocusable(false);
      annotateButton.setHorizontalAlignment(SwingConstants.LEFT);
      annotateButton.addActionListener(e -> {
         popup.hidePopup();
         AppContext.getMenuHandler().attachmentItem.getAction().actionPerformed(e);
      });
      this.add(annotateButton, new AbsoluteConstraints(0, 0, 250, 30));
      JFrameRibbonTest.applyFont(this, 12);
   }
}
