package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Saves the preview settings.
class PageDownButtonListener implements ActionListener {
    final PageToolbar toolbar;

    PageDownButtonListener(PageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageToolbar.handleReapply(toolbar);
        toolbar.refreshControls();
    }
}
