/*
 * On a button press, runs the toolbar's save handler and then has the toolbar refresh its
 * controls, in that order.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Saves the preview settings.
class SaveButtonListener implements ActionListener {
    final PageToolbar toolbar;

    SaveButtonListener(PageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageToolbar.handleSave(toolbar);
        toolbar.refreshControls();
    }
}
