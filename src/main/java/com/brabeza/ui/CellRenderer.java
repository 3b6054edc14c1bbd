package com.brabeza.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

// Centred cells of the column picker.
public class CellRenderer extends DefaultTableCellRenderer {
    public CellRenderer(ColumnPickerDialog dialog) {
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
