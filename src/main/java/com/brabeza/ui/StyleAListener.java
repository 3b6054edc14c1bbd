package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Shows the first style in the options dialog's style preview.
class StyleAListener implements ActionListener {
    StyleAListener(OptionsDialog owner) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getStyleKeyA());
    }
}
