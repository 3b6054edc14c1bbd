/*
 * Renderer for the companion table: each cell is drawn as usual, then aligned horizontally the way
 * the model says its source column is aligned.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

// Draws the cells of the companion table with the alignment of their source column.
public class AlignedCellRenderer extends DefaultTableCellRenderer {
    private final ColumnTableModel model;

    public AlignedCellRenderer(ColumnTableModel model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The view index is converted to the model index because columns can be reordered; after a
        // drag, view column 0 may be model column 2.
        setHorizontalAlignment(model.getAlignment(table.convertColumnIndexToModel(column)));
        return this;
    }
}
