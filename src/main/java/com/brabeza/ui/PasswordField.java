package com.brabeza.ui;

import javax.swing.JPasswordField;

// A password field of the options dialog's field size.
public class PasswordField extends JPasswordField {
    public PasswordField(OptionsDialog owner, String text) {
        super(text);
        setPreferredSize(OptionsDialog.getFieldSize());
        setMaximumSize(OptionsDialog.getFieldSize());
    }
}
