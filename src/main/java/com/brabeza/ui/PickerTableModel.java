/*
 * Feeds the column picker's table straight from the dialog's allItems list and checkStates array,
 * so checkStates must have at least as many slots as allItems has entries. Edits to the tick
 * column write back into the dialog's array and notify the table.
 */
package com.brabeza.ui;

import javax.swing.table.AbstractTableModel;

import com.brabeza.TaskInfo;

// The column picker's entries: tick, id, name, type and duration; only the tick can be changed.
public class PickerTableModel extends AbstractTableModel {
    private final ColumnPickerDialog dialog;

    public PickerTableModel(ColumnPickerDialog dialog) {
        this.dialog = dialog;
    }

    public int getRowCount() {
        // A null list gives an empty table, so getValueAt is never asked for a row.
        return dialog.allItems == null ? 0 : dialog.allItems.size();
    }

    public int getColumnCount() {
        return 5;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Reporting Boolean for column 0 makes JTable draw and edit that column as a check box.
        return column == 0 ? Boolean.class : Object.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 0;
    }

    public Object getValueAt(int row, int column) {
        TaskInfo item = dialog.allItems.get(row);
        switch (column) {
            case 0:
                return dialog.checkStates[row];
            case 1:
                return String.valueOf(item.getId());
            case 2:
                return item.getName();
            case 3:
                return item.getValue(180);
            default:
                return item.getDurationText();
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (column == 0) {
            // The check box editor of a Boolean column hands back a Boolean, so the cast holds.
            dialog.checkStates[row] = (Boolean) value;
            fireTableCellUpdated(row, column);
        }
    }
}
