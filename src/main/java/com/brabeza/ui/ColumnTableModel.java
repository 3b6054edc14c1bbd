/*
 * Exposes the leftmost columnCount columns of a DataModel as a separate table model, reading row
 * count, names, values and alignment straight from the source with the same column index. It
 * registers itself as the source's listener and turns every source change into a full data-changed
 * event. setColumnCount fires a structure change instead, so views rebuild their columns.
 */
package com.brabeza.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

// The rows of a DataModel with its first columns only; columnCount is how many of them are shown.
public class ColumnTableModel extends AbstractTableModel implements TableModelListener {
    private final DataModel source;
    private int columnCount = 0;

    public ColumnTableModel(DataModel source) {
        this.source = source;
        source.addTableModelListener(this);
    }

    public void setColumnCount(int columnCount) {
        // The count is clamped to 0 through the source's column count. For example, 12 on a
        // 9-column source gives 9, and -1 gives 0.
        this.columnCount = Math.max(0, Math.min(columnCount, source.getColumnCount()));
        fireTableStructureChanged();
    }

    public Object getColumnSpec(int column) {
        return new ColumnSpec(column, source.getColumnName(column));
    }

    public int getRowCount() {
        return source.getRowCount();
    }

    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public String getColumnName(int column) {
        return source.getColumnName(column);
    }

    public Object getValueAt(int row, int column) {
        return source.getValueAt(row, column);
    }

    public int getAlignment(int column) {
        return source.columnAt(column).alignment;
    }

    /**
     * Any source event, whatever its rows or type, is passed on as a full data change.
     */
    public void tableChanged(TableModelEvent e) {
        fireTableDataChanged();
    }
}
