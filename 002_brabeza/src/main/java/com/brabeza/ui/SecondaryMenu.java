package com.brabeza.ui;

import java.awt.Dimension;

import org.netbeans.lib.awtextra.AbsoluteLayout;

// Popup panel of the ribbon's fifth group, built like the quick menu (ToolbarPanel).
public class SecondaryMenu extends BasePanel {
   public SecondaryMenu() {
      this.setOpaque(false);
      this.setPreferredSize(new Dimension(250, 30));
      this.setLayout(new AbsoluteLayout());
      JFrameRibbonTest.applyFont(this, 12);
   }
}
