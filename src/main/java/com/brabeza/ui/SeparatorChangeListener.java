package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// Previews the date formats with the separator chosen in the options dialog; the stored separator is kept until OK.
class SeparatorChangeListener implements ItemListener {
    // the stored separator is read again on each change, so the one given at build time is not kept
    SeparatorChangeListener(OptionsDialog owner, String originalSeparator) {
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) return;
        String stored = LicenseManager.separatorOption().getValue();
        LicenseManager.separatorOption().setValue((String) e.getItem());
        DateFormats.refreshFormats();
        OptionsDialog.refreshDateList();
        LicenseManager.separatorOption().setValue(stored);
        DateFormats.refreshFormats();
    }
}
