package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Refills the list of date formats when another date order is chosen.
class DateFormatChangeListener implements ActionListener {
    DateFormatChangeListener(OptionsDialog owner) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refreshDateList();
    }
}
