package com.brabeza.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

// A host panel that frames the panel attached to it with four edge fillers.
public class SectionPanel extends BasePanel {
   public SectionPanel() {
      this.setLayout(new BorderLayout());
   }

   public void setSections(JPanel top, JPanel bottom, JPanel left, JPanel right) {
      this.add(top, BorderLayout.NORTH);
      this.add(bottom, BorderLayout.SOUTH);
      this.add(left, BorderLayout.WEST);
      this.add(right, BorderLayout.EAST);
      this.revalidate();
   }
}
