package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Shows the third style in the options dialog's style preview.
class StyleListener4 implements ActionListener {
    StyleListener4(OptionsDialog owner) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getStyleKeyC());
    }
}
