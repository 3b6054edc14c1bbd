package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The table page's add-row button: shows again the rows removed from its table.
public class AddRowListener implements ActionListener {
    private final TablePanel owner;

    public AddRowListener(TablePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.getTable().model.showAll();
    }
}
