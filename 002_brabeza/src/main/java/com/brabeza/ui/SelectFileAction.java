package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * Handles the file chosen in the file chooser
 */
class SelectFileAction extends AbstractAction {
    final FileDialog2 dialog;
    private static final String actionCommand;

    SelectFileAction(final FileDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(actionCommand)) {
            MainFrame.currentPath = ((JFileChooser) e.getSource()).getSelectedFile().getAbsolutePath();
            MainFrame.currentPath = dialog.owner.checkPath(MainFrame.currentPath);
            if (MainFrame.currentPath == null) {
                MainFrame.timer.schedule(new RetryTask(dialog.owner), 100);
                return;
            }
            dialog.owner.openFile();
        }
    }

    // Decodes the obfuscated action command
    static {
        char[] chars = "".toCharArray();
        int len = chars.length;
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
