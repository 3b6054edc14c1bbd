package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Shows the third style in the options dialog's style preview.
class StyleCListener implements ActionListener {
    StyleCListener(OptionsDialog owner) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getStyleKeyC());
    }
}
