/*
 * Flattens the current Document into table rows for DataTable. refresh walks the entries in order,
 * skipping removed and hidden ones and those under a collapsed entry, and lists an expanded
 * entry's Link objects right after it, one level deeper. rows and levels are parallel vectors
 * rebuilt together. expanded and hidden are sets of entry ids that setData, toggleExpanded,
 * hideRows and showAll change before calling refresh. current keeps a row object across rebuilds
 * for next and previous navigation.
 */
package com.brabeza.ui;

import java.util.HashSet;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Document;
import com.brabeza.TaskInfo;
import com.brabeza.Link;

// Rows of the data table: the document's entries as a tree, with the links of each expanded entry below it.
// Columns: 0 id, 1 name, 2 duration, 3 % complete, 4 start, 5 finish, 6 resources, 7 outline level, 8 summary.
public class DataModel extends AbstractTableModel {
    /**
     * Read by the ColumnType constructor and by DataTableCellRenderer to change their behaviour.
     */
    static boolean debug = false;
    static boolean flag = false;

    /**
     * Maps table columns 0 to 6 to TaskInfo.getValue field numbers. Columns 7 and 8 are answered
     * in getValueAt before this lookup.
     */
    private static final int[] FIELDS = {0, 1, 4, 5, 2, 3, 10};

    private final DataTable table;
    /**
     * One ColumnType per label, so the column count equals ColumnType.labels.length.
     */
    private final ColumnType[] columns = new ColumnType[ColumnType.labels.length];
    private Document document = null;
    private final Vector<Object> rows = new Vector<>();
    private final Vector<Integer> levels = new Vector<>();
    /**
     * Ids of entries whose links are listed and whose children are shown. setData seeds it from
     * TaskInfo.isExpanded.
     */
    private final HashSet<Integer> expanded = new HashSet<>();
    /**
     * Ids removed from view by hideRows; they stay out until showAll clears the set.
     */
    private final HashSet<Integer> hidden = new HashSet<>();
    private Object current = null;

    public DataModel(DataTable table) {
        this.table = table;
        for (int i = 0; i < columns.length; i++) {
            // The name (1) and resources (6) columns are left-aligned; all other columns are
            // centered.
            int align = (i == 1 || i == 6) ? SwingConstants.LEFT : SwingConstants.CENTER;
            columns[i] = new ColumnType(ColumnType.labels[i], i, align, i);
        }
    }

    public void setData(Document document) {
        this.document = document;
        // Per-document state is cleared first so that ids from the previous document do not carry
        // over.
        expanded.clear();
        hidden.clear();
        current = null;
        if (document != null) {
            for (TaskInfo e : document.getEntries()) {
                if (e.isExpanded()) {
                    expanded.add(e.getId());
                }
            }
        }
        refresh();
    }

    // Rebuilds the rows shown: entries below a collapsed entry and removed entries are left out.
    public void refresh() {
        rows.clear();
        levels.clear();
        if (document != null) {
            // Level of the latest collapsed entry, used to skip any entry deeper than it.
            // MAX_VALUE means no collapse is in effect.
            int collapsedLevel = Integer.MAX_VALUE;
            for (TaskInfo e : document.getEntries()) {
                // An entry whose field 0 equals Integer 0, or whose id is in hidden, is skipped
                // without touching collapsedLevel. Its children are therefore judged by the
                // collapse state of the entry shown above it.
                if (Integer.valueOf(0).equals(e.getValue(0)) || hidden.contains(e.getId())) {
                    continue;
                }
                Integer level = (Integer) e.getValue(8);
                // A missing outline level counts as 1.
                int lv = level == null ? 1 : level;
                // For example, a collapsed A at level 1 sets collapsedLevel to 1, so B at level 2
                // is skipped, and C at level 1 is shown and resets it. An expanded entry leaves
                // collapsedLevel at MAX_VALUE, so its children appear.
                if (lv > collapsedLevel) {
                    continue;
                }
                collapsedLevel = Integer.MAX_VALUE;
                rows.add(e);
                levels.add(lv);
                if (!expanded.contains(e.getId())) {
                    collapsedLevel = lv;
                    continue;
                }
                // Only Link instances from getLinks become rows, each at the entry's level plus
                // one.
                for (Object o : e.getLinks()) {
                    if (o instanceof Link) {
                        rows.add(o);
                        levels.add(lv + 1);
                    }
                }
            }
        }
        // Every row index may have moved, so a full data-changed event is fired and the table is
        // revalidated.
        fireTableDataChanged();
        table.revalidate();
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns[column].name;
    }

    public Object getValueAt(int row, int column) {
        Object record = recordAt(row);
        if (column == 7) {
            // Column 7 returns the stored 1-based level, not levelAt's 0-based indent. It is null
            // for a row out of range.
            return record == null ? null : levels.elementAt(row);
        }
        if (record instanceof TaskInfo) {
            TaskInfo e = (TaskInfo) record;
            if (column == 8) {
                // Column 8 is true when the entry has at least one child.
                return e.getChildren() != null && !e.getChildren().isEmpty();
            }
            return e.getValue(FIELDS[column]);
        }
        if (record instanceof Link) {
            Link.Target t = ((Link) record).getTarget();
            // A link row answers only the id, name and resources columns, from its target; its
            // other columns are null.
            switch (column) {
                case 0:
                    return t.getId();
                case 1:
                    return t.getLabel();
                case 6:
                    return t.getDescription();
                default:
                    break;
            }
        }
        // Column 8 falls back to FALSE, so renderers can call equals on it for any row. Other
        // columns are null for a row out of range or an unknown record type.
        return column == 8 ? Boolean.FALSE : null;
    }

    public Object recordAt(int row) {
        return (row > -1 && row < rows.size()) ? rows.elementAt(row) : null;
    }

    public ColumnType columnAt(int column) {
        return columns[column];
    }

    public ColumnType getColumnInfo(int column) {
        return columnAt(column);
    }

    public int levelAt(int row) {
        // Converts the 1-based level to an indent starting at 0. Level 3 gives 2, and level 1 or 0
        // gives 0.
        return Math.max(0, levels.elementAt(row) - 1);
    }

    public int getIndentLevel(int row) {
        return levelAt(row);
    }

    // 0 collapsed entry with rows below, 1 expanded one, 2 link, 3 entry with nothing below.
    public int getRowKind(int row) {
        Object record = recordAt(row);
        if (record instanceof Link) {
            return 2;
        }
        // Precondition: the row must be in range, because any row that is not a Link is cast to
        // TaskInfo here.
        TaskInfo e = (TaskInfo) record;
        boolean hasRows = (e.getChildren() != null && !e.getChildren().isEmpty()) || !e.getLinks().isEmpty();
        if (!hasRows) {
            return 3;
        }
        return expanded.contains(e.getId()) ? 1 : 0;
    }

    // Expands or collapses the entry.
    public void toggleExpanded(Integer id) {
        // remove returns false when the id was absent, so one call flips the entry between
        // expanded and collapsed.
        if (!expanded.remove(id)) {
            expanded.add(id);
        }
        refresh();
    }

    public void hideRows(int[] viewRows) {
        for (int row : viewRows) {
            Object record = recordAt(row);
            // Only entries can be hidden; selected link rows are ignored.
            if (record instanceof TaskInfo) {
                hidden.add(((TaskInfo) record).getId());
            }
        }
        refresh();
    }

    public void showAll() {
        hidden.clear();
        refresh();
    }

    public void setCurrent(Object record) {
        current = record;
    }

    public void setCurrentIndex(int index) {
        // An out-of-range index leaves current unchanged.
        if (index > -1 && index < rows.size()) {
            current = rows.elementAt(index);
        }
    }

    public Object getCurrent() {
        return current;
    }

    public int indexOf(Object record) {
        return rows.indexOf(record);
    }

    public int currentIndex() {
        // Returns -1 when current is null or no longer among the rows after a refresh.
        return rows.indexOf(current);
    }

    public TaskInfo currentRecord() {
        return current instanceof TaskInfo ? (TaskInfo) current : null;
    }

    public TaskInfo nextRecord() {
        // The search starts after current, or at row 0 when currentIndex is -1, and moves current
        // to the next entry row, skipping links. If none is found, current stays as it is. The
        // result goes through currentRecord, which gives null if current is a link or null.
        for (int i = currentIndex() + 1; i < rows.size(); i++) {
            if (rows.elementAt(i) instanceof TaskInfo) {
                current = rows.elementAt(i);
                break;
            }
        }
        return currentRecord();
    }

    public TaskInfo previousRecord() {
        // Mirrors nextRecord. When current is not among the rows, currentIndex is -1, so the loop
        // starts at -2 and finds nothing.
        for (int i = currentIndex() - 1; i > -1; i--) {
            if (rows.elementAt(i) instanceof TaskInfo) {
                current = rows.elementAt(i);
                break;
            }
        }
        return currentRecord();
    }
}
