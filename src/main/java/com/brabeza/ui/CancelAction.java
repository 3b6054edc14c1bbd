/*
 * Button action for the column picker, labelled with the text the caller gives; a click calls the
 * dialog's cancel.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Cancel button of the column picker.
public class CancelAction extends AbstractAction {
    private final ColumnPickerDialog dialog;

    public CancelAction(ColumnPickerDialog dialog, String text) {
        super(text);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.cancel();
    }
}
