/*
 * Moves the preview to its last page through PageToolbar's static handleLast, then refreshes the
 * toolbar's controls so they reflect that page.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Goes to the last preview page.
class LastButtonListener implements ActionListener {
    final PageToolbar toolbar;

    LastButtonListener(PageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageToolbar.handleLast(toolbar);
        toolbar.refreshControls();
    }
}
