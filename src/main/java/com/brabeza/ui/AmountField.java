package com.brabeza.ui;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// A text field that takes digits only, for a whole number from min to max; a value under min shows as min when focus leaves.
public class AmountField extends JTextField {
    private final int min;
    private final int max;

    // without bounds it takes any text: the calculator's future-date field is one
    public AmountField(String text, int columns) {
        super(text, columns);
        min = 0;
        max = Integer.MAX_VALUE;
    }

    AmountField(String text, int columns, int min, int max) {
        super(columns);
        this.min = min;
        this.max = max;
        setDocument(new DigitDocument());
        setText(text);
        addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent e) {
                String value = getText();
                if (value.length() > 0 && Long.parseLong(value) < AmountField.this.min)
                    setText(Integer.toString(AmountField.this.min));
            }
        });
    }

    private class DigitDocument extends PlainDocument {
        @Override
        public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
            if (text == null) return;
            String result = getText(0, getLength());
            result = result.substring(0, offset) + text + result.substring(offset);
            if (!result.matches("\\d{1,10}") || Long.parseLong(result) > max) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            super.insertString(offset, text, attributes);
        }
    }
}
