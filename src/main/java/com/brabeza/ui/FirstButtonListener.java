/*
 * Jumps the preview to page index 0 through the toolbar, then has the toolbar refresh its controls
 * so they match the page just shown.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Goes to the first preview page.
class FirstButtonListener implements ActionListener {
    final PageToolbar toolbar;

    FirstButtonListener(PageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolbar.goToPage(0);
        toolbar.refreshControls();
    }
}
