package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The table page's remove-row button: leaves the selected entries out of its table.
public class RemoveRowListener implements ActionListener {
    private final TablePanel owner;

    public RemoveRowListener(TablePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        DataTable table = owner.getTable();
        table.model.hideRows(table.getSelectedRows());
    }
}
