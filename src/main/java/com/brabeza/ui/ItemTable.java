package com.brabeza.ui;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

// The entry table of the column picker; the dialog adds its columns itself.
public class ItemTable extends JTable {
    public ItemTable(ColumnPickerDialog dialog) {
        setAutoCreateColumnsFromModel(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setRowHeight((int) (18 * UiSetup.getScale()));
    }
}
