package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

// Shows the limit kept for the unit chosen in the options dialog (first unit: page limit, second: the other limit).
class UnitChangeListener implements ItemListener {
    UnitChangeListener(OptionsDialog owner) {
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) return;
        int limit = ((JComboBox) e.getSource()).getSelectedIndex() == 0 ? OptionsDialog.getPageLimit() : OptionsDialog.getStoredLimit();
        OptionsDialog.getLimitField().setText(Integer.toString(limit));
    }
}
