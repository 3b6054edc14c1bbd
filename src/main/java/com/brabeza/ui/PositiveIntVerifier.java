/*
 * Accepts a text field only when it holds a whole number of at least 1. Otherwise it shows an
 * error dialog and returns false, which keeps focus on the field. On success it asks the owning
 * page setup panel to recompute its zoom.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PositiveIntVerifier extends InputVerifier {
    final PageSetupPanel owner;
    private static final String texts[];

    public PositiveIntVerifier(PageSetupPanel owner) {
        this.owner = owner;
    }

    /**
     * Set by verify, so showError knows which field's verifier to detach and restore.
     */
    JComponent component;

    private void showError(String message) {
        // The verifier is detached while the modal dialog is open, so the focus change it causes
        // does not run verify again. It is then reattached.
        component.setInputVerifier(null);
        JOptionPane.showMessageDialog(null,
                message,
                texts[3],
                JOptionPane.ERROR_MESSAGE);
        component.setInputVerifier(this);
    }

    @Override
    public boolean verify(JComponent component) {
        this.component = component;
        String text = ((JTextField) component).getText().trim();
        if (text.equals("")) {
            showError(texts[1]);
            return false;
        }
        int result;
        // Surrounding spaces are already trimmed. "abc", or a value past Integer.MAX_VALUE such as
        // 3000000000, fails here with texts[0].
        try {
            result = Integer.parseInt(text);
        } catch (NumberFormatException ex) {
            showError(texts[0]);
            return false;
        }
        // Zero and negative values get texts[2], while " 12 " passes as 12.
        if (result < 1) {
            showError(texts[2]);
            return false;
        }

        PageSetupPanel.zoomFor(this.owner);
        return true;
    }

    private static char[] decodeToChars(String encoded) {
        return encoded.toCharArray();
    }

    private static String decodeToString(char[] cs) {
        int[] keys = {0x5e, 0x7d, 0x13, 0x1f, 0x70};
        char[] d = cs;
        for (int i = 0; i < d.length; i++) {
            d[i] ^= keys[i % 5];
        }
        return new String(d).intern();
    }

    static {
        String a[];
        a = new String[4];
        a[0] = decodeToString(decodeToChars(""));
        a[1] = decodeToString(decodeToChars(""));
        a[2] = decodeToString(decodeToChars(""));
        a[3] = decodeToString(decodeToChars(""));
        texts = a;
    }
}
