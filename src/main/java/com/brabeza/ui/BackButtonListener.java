/*
 * Action on the preview toolbar that moves to the previous page and then refreshes the toolbar's
 * controls.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Goes to the previous preview page.
class BackButtonListener implements ActionListener {
    final PageToolbar toolbar;

    BackButtonListener(PageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageToolbar.handlePrevious(toolbar);
        // This runs after the page change, so the controls are refreshed against the page now
        // shown.
        toolbar.refreshControls();
    }
}
