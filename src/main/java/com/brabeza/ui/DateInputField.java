package com.brabeza.ui;

import javax.swing.JTextField;

// A date text field of the time-value panel, as wide as a short date.
public class DateInputField extends JTextField {
    public DateInputField(TimeValuePanel owner, String text) {
        super(text, 10);
        setMaximumSize(getPreferredSize());
    }
}
