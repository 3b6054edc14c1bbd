package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Shows the second style in the options dialog's style preview.
class StyleBListener implements ActionListener {
    StyleBListener(OptionsDialog owner) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getStyleKeyB());
    }
}
