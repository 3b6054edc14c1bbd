/*
 * Button action for the column picker, labelled with the text the caller gives; a click calls the
 * dialog's accept.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// OK button of the column picker.
public class AcceptAction extends AbstractAction {
    private final ColumnPickerDialog dialog;

    public AcceptAction(ColumnPickerDialog dialog, String text) {
        super(text);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.accept();
    }
}
