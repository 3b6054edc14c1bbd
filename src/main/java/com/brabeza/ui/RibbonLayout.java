package com.brabeza.ui;

import java.awt.GridBagLayout;

// Lays out the title row of the ribbon's top bar (icon, logo, document title).
public class RibbonLayout extends GridBagLayout {
   public RibbonLayout(RibbonWindowPanel owner) {
   }
}
