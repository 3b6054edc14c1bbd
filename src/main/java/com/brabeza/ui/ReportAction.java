/*
 * Swing action that, when fired, builds one text message and hands it to UiSetup.verifyKey. The
 * message is a localized string-table entry, two raw entries, and Reporter's description of the
 * data file found by UiSetup.findDataFile. The string table is filled once by the static
 * initializer when the class loads, so it is ready before any action event arrives.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Report action
 */

class ReportAction extends AbstractAction {
    private static final String[] strings;
    final MenuHandlerHolder dialog;

    ReportAction(final MenuHandlerHolder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        StringBuffer message = new StringBuffer();
        // Only entry 1 goes through localization; entries 2 and 0 are appended unchanged, around
        // the file description.
        message.append(LocaleStrings.getLocalized((String) strings[1])).append(strings[2]);
        String originalInfo = Reporter.describe(UiSetup.findDataFile());
        message.append(strings[0]).append(originalInfo);
        UiSetup.verifyKey(message.toString());
    }

    // Decodes the obfuscated string table
    static {
        String[] s = {"", "", ""};
        for (int n = 0; n < s.length; n++) {
            char[] a = s[n].toCharArray();
            int len = a.length;
            // Each character is XORed with a key that repeats every five positions, so index 5
            // uses the same key as index 0; the result is interned.
            for (int i = 0; i < len; i++) {
                switch (i % 5) {
                    case 0:
                        a[i] ^= 106;
                        break;
                    case 1:
                        a[i] ^= 75;
                        break;
                    case 2:
                        a[i] ^= 125;
                        break;
                    case 3:
                        a[i] ^= 18;
                        break;
                    default:
                        a[i] ^= 41;
                        break;
                }
            }
            s[n] = new String(a).intern();
        }
        strings = s;
    }
}
