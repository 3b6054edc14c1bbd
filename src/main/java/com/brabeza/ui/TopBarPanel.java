package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

// The ribbon's top bar: painted by its owner; a double click maximises or restores the window.
public class TopBarPanel extends JPanel {
   private final RibbonWindowPanel owner;

   public TopBarPanel(RibbonWindowPanel owner) {
      this.owner = owner;
      this.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent e) {
            TopBarPanel.this.owner.onMouseClicked(e);
         }
      });
   }

   @Override
   protected void paintComponent(Graphics g) {
      this.owner.paintTopBar(g);
   }

   // keeps its height when stacked above the ribbon
   @Override
   public Dimension getMaximumSize() {
      return new Dimension(Short.MAX_VALUE, this.getPreferredSize().height);
   }
}
