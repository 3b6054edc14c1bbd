/*
 * Reacts to file chooser events by storing the approved file's absolute path in the shared
 * AppContext.currentPath and passing it through the owner's resolvePath. The resolved path is then
 * loaded asynchronously, or a timer task retries later if resolution yields null. Any other
 * chooser command, such as cancel, falls through without effect.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * Handles the file chosen in the file chooser
 */
class SelectFileAction extends AbstractAction {
    final OpenFileDialog dialog;
    private static final String actionCommand;

    SelectFileAction(final OpenFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // the hidden command is blank: compare with the approve command the file chooser sends
        if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
            // The event source is cast to JFileChooser, so this action must only be registered on
            // a file chooser, or a ClassCastException follows.
            AppContext.currentPath = ((JFileChooser) e.getSource()).getSelectedFile().getAbsolutePath();
            AppContext.currentPath = dialog.owner.resolvePath(AppContext.currentPath);
            // A null from resolvePath leaves currentPath null; a RetryTask for the owner is
            // scheduled with a delay of 100 and no load starts.
            if (AppContext.currentPath == null) {
                AppContext.timer.schedule(new RetryTask(dialog.owner), 100);
                return;
            }
            dialog.owner.loadFileAsync();
        }
    }

    // Decodes the obfuscated action command
    static {
        char[] chars = "".toCharArray();
        int len = chars.length;
        // Uses the same five-position repeating XOR as the other string tables, on a single
        // literal whose result is interned.
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 124;
                    break;
                case 1:
                    chars[i] ^= 107;
                    break;
                case 2:
                    chars[i] ^= 11;
                    break;
                case 3:
                    chars[i] ^= 89;
                    break;
                default:
                    chars[i] ^= 3;
                    break;
            }
        }
        actionCommand = new String(chars).intern();
    }

}
