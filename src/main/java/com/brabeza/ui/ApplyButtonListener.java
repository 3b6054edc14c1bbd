package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Saves the preview settings if the pages were changed and lays the pages out again.
class ApplyButtonListener implements ActionListener {
    final PageToolbar toolbar;

    ApplyButtonListener(PageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageToolbar.handleCommit(toolbar);
        toolbar.refreshControls();
    }
}
