package com.brabeza.ui;

import javax.swing.JTextField;

// A text field of the options dialog's field size.
public class InputField extends JTextField {
    public InputField(OptionsDialog owner, String text) {
        super(text);
        setPreferredSize(OptionsDialog.getFieldSize());
        setMaximumSize(OptionsDialog.getFieldSize());
    }
}
