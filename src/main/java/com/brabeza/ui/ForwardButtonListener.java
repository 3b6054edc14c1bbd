/*
 * Advances the preview through PageToolbar's static handleNext, then refreshes the toolbar's
 * controls, in that order so they show the page just reached.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Goes to the next preview page.
class ForwardButtonListener implements ActionListener {
    final PageToolbar toolbar;

    ForwardButtonListener(PageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageToolbar.handleNext(toolbar);
        toolbar.refreshControls();
    }
}
