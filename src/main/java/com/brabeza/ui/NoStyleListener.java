package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Shows no style in the options dialog's style preview.
class NoStyleListener implements ActionListener {
    NoStyleListener(OptionsDialog owner) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText("");
    }
}
