package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

// Switches the preview to the layout chosen in the toolbar's combo.
class ModeSelectorListener implements ActionListener {
    final PageToolbar toolbar;

    ModeSelectorListener(PageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageToolbar.handleMode(toolbar, ((JComboBox) e.getSource()).getSelectedIndex());
    }
}
