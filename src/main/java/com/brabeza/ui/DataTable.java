/*
 * Swing table over a DataModel of records with a tree-like name column; it builds its columns from
 * saved column ids and widths and writes that layout back whenever the mouse is released on the
 * header. A click on the expand handle in column 1 toggles a TaskInfo row. Shortcut-clicks, and
 * Enter while the menu is locked, open another page for the cell's record or date. As
 * EntryNavigator it moves the model's current record and keeps the selection on it, and it copies
 * a contiguous selected block to the clipboard as tab-separated text. buildColumns must run before
 * anything that uses model.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Document;
import com.brabeza.TaskInfo;
import com.brabeza.Link;

public class DataTable
        extends JTable
        implements MouseListener, MouseMotionListener, EntryNavigator, KeyListener {

    /**
     * Created by buildColumns and null until then, so a table made with the no-argument
     * constructor needs initialize() before refresh, setData or any event handling.
     */
    DataModel model;

    /**
     * Null for the table made with the no-argument constructor; mouseReleased checks for this, and
     * resetSelection needs it set.
     */
    ResultPanel panel = null;

    private static final String[] STRINGS;

    static {
        STRINGS = new String[]{
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    //strings are stored XOR-encoded
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 33;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public DataTable(ResultPanel panel) {
        super();
        this.panel = panel;
        buildColumns();
    }

    // The table page's table: it has no ResultPanel and builds its columns in initialize().
    public DataTable() {
        super();
    }

    public void initialize() {
        buildColumns();
    }

    public void refresh() {
        model.refresh();
    }

    public void setData(Document document) {
        model.setData(document);
    }

    @SuppressWarnings("unchecked")
    private void saveColumnLayout() {
        // Records the model index and current width for each view position, so the two saved lists
        // are parallel and in display order; buildColumns reads them back in the same order.
        TableColumnModel colModel = getColumnModel();

        ArrayList columnValues = new ArrayList();
        ArrayList columnWidths = new ArrayList();
        for (int i = 0, n = getColumnCount(); i < n; i++) {
            TableColumn column = colModel.getColumn(i);
            columnValues.add(i, convertColumnIndexToModel(i));
            columnWidths.add(i, column.getWidth());
        }

        LicenseManager.columnIds().save(columnValues);

        LicenseManager.columnWidths().save(columnWidths);
    }

    public void buildColumns() {
        model = new DataModel(this);
        // Automatic column creation is off so that setModel adds no default columns; the only
        // columns are the ones added below from the saved layout.
        setAutoCreateColumnsFromModel(false);
        setModel(model);

        setRowHeight(19);
        setGridColor(Color.lightGray);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);

        DataTableCellRenderer renderer = new DataTableCellRenderer(model);
        try {
            // The two lists are read as parallel, so entry i of each describes the same column.
            // Any exception, such as a shorter widths list or an id outside ColumnType.labels, is
            // logged and leaves only the columns added so far.
            ArrayList<Integer> columnIds = LicenseManager.columnIds().load();
            ArrayList<Integer> columnWidths = LicenseManager.columnWidths().load();
            for (int i = 0, n = columnIds.size(); i < n; i++) {
                //create column according to column id
                int columnId = columnIds.get(i);
                int columnWidth = columnWidths.get(i);
                String columnName = ColumnType.labels[columnId];

                // The saved id becomes the column's model index, so the view order follows the
                // saved order while data comes from that model column. The label is also the
                // identifier, which lets getColumn(label) find the column.
                TableColumn col = new TableColumn(columnId, columnWidth, renderer, null);
                col.setHeaderRenderer(AppContext.instance.createDefaultRenderer());
                col.setHeaderValue(columnName);
                col.setIdentifier(columnName);
                addColumn(col);
            }
        } catch (Exception e) {
            Log.write(STRINGS[3] + e.getMessage(), Level.SEVERE);
        }

        JTableHeader header = getTableHeader();
        header.addMouseMotionListener(this);
        header.addMouseListener(this);
        // Headers cannot be dragged into a new order, but a mouse release on the header still
        // calls saveColumnLayout, which records width changes.
        getTableHeader().setReorderingAllowed(false);
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        Point p = e.getPoint();
        int column = columnAtPoint(p);
        int row = rowAtPoint(p);
        Object data = model.recordAt(row);
        boolean branchClicked = false;

        // The expand handle exists only in view column 1 on TaskInfo rows.
        if (column == 1 && data instanceof TaskInfo) {
            int columnOffset = 0;
            // Adds up the widths of the columns shown before the name column to find the pixel
            // where the name cell starts.
            for (int i = 0; i < getColumnCount(); i++) {
                String columnName = model.columnAt(
                        convertColumnIndexToModel(i)).name;
                if (ColumnType.labels[1].compareTo(columnName) == 0) {
                    //drop out when we reach 'name' column
                    break;
                }

                columnOffset += getColumn(columnName).getWidth();
            }

            TableColumn col = getColumn(ColumnType.labels[1]);
            if (null == col) {
                return;
            }
            // The handle sits 4 pixels in plus 15 per level. For a level 2 row after columns
            // totalling 100 pixels it starts at 134, and a click counts only if it falls strictly
            // between 134 and 134 plus the icon width minus 3.
            columnOffset += 4 + model.levelAt(row) * 15;

            int handleShift = DataTableCellRenderer.ICON_COLLAPSED.getIconWidth();
            if (p.x > columnOffset
                    && p.x < columnOffset + handleShift - 3) {
                branchClicked = true;
            }
        }

        if (branchClicked) {
            try {
                activateRow(row);
            } catch (ClassCastException cce) {
                Log.warn(cce.getMessage());
            }
        } else if (AppContext.isShortcutActive(e) && e.getButton() == MouseEvent.BUTTON1) {
            handleCellAction(convertColumnIndexToModel(column), data, row);
        }
    }

    private void handleCellAction(int column, Object data, int row) {
        // Column is a model index, dispatched on its type code. Code 1 makes a TaskInfo current
        // and opens page 5, or opens page 2 with a Link's target rows. Code 2 opens page 6 for the
        // one-day range around the cell's Date.
        int type = ColumnType.lookupCode(column);
        switch (type) {
            case 1:
                if (data instanceof TaskInfo) {
                    setCurrent(data);

                    AppContext.selectPage(5, new RowAction(this, currentIndex()));
                    break;
                }
                if (data instanceof Link) {
                    Link link = (Link) data;
                    AppContext.selectPage(2, link.getTargetRows());
                    break;
                }
                break;
            case 2: {
                // The cast expects type-2 cells to hold Date values.
                Date date = (Date) model.getValueAt(row, column);
                DateRange range = new DateRange(date, DateUnit.DAY);
                AppContext.selectPage(6, range);
                break;
            }
            default:
                break;
        }
    }

    private void activateRow(int row) {
        try {
            Object data = model.recordAt(row);
            if (data instanceof TaskInfo) {
                TaskInfo element = (TaskInfo) data;
                // Toggles expansion by id, then selects the name cell of the same row and makes
                // that row current so navigation starts from it; revalidate and repaint redraw the
                // table after the toggle.
                model.toggleExpanded(element.getId());
                changeSelection(row, 1, false, false);

                model.setCurrent(model.recordAt(row));

                AppContext.setNavigator(this);
                revalidate();
                repaint();
            }
        } catch (ClassCastException cce) {
            throw cce;
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
        AppContext.instance.setCursor(AppContext.defaultCursor);
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.getSource() == getTableHeader()) { // the hidden header class name is blank: the header is told by the control
            saveColumnLayout();
        } else if (panel != null) { // the table page's table has no ResultPanel
            panel.getTable().clearSelection();
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Gives cursor feedback only while the shortcut modifier is held: the hand cursor over
        // columns whose type BaseParamType supports, the default cursor otherwise. Exceptions are
        // ignored and leave the cursor unchanged.
        if (!AppContext.isShortcutActive(e)) {
            return;
        }

        try {
            int columnIndex = columnAtPoint(e.getPoint());
            int type = ColumnType.lookupCode(convertColumnIndexToModel(columnIndex));
            if (!BaseParamType.isSupported(type)) {
                AppContext.instance.setCursor(AppContext.defaultCursor);

                return;
            } else {
                AppContext.showHandCursor();

                return;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    public void copySelection() {
        StringBuffer sbf = new StringBuffer();
        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();
        // Goes on only when the selected rows and the selected columns each form one unbroken run.
        // For example, rows 3, 4 and 5 pass because numrows minus 1 is 2 and 5 minus 3 is 2; rows
        // 3 and 5 fail (1 against 2), and a message is reported instead.
        if (!((numrows > 0 && numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0]
                && numrows == rowsselected.length)
                && (numcols > 0 && numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0]
                && numcols == colsselected.length))) {
            Log.report(20, STRINGS[1]);

            return;
        }
        for (int i = 0; i < numrows; i++) {
            for (int j = 0; j < numcols; j++) {
                Object o = model.getValueAt(rowsselected[i], convertColumnIndexToModel(colsselected[j]));

                // For the name column, adds STRINGS[0] once for each level above 1, reading the
                // level from model column 7. A level of 3 adds it twice, and a level of null or 1
                // adds nothing.
                if (convertColumnIndexToModel(colsselected[j]) == 1) { //name
                    Integer level = (Integer) model.getValueAt(rowsselected[i], 7);
                    for (int k = 1, m = level == null ? 0 : level; k < m; k++) {
                        sbf.append(STRINGS[0]);
                    }
                }
                if (o == null) {
                    sbf.append("");
                } else if (!(o instanceof Date)) {
                    sbf.append(o);
                }

                if (j < numcols - 1) {
                    sbf.append("\t");
                }
            }
            // Rows end with a newline and fields are separated by tabs, so the text pastes as a
            // grid.
            sbf.append("\n");
        }
        StringSelection stsel = new StringSelection(sbf.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
    }

    public void resetSelection() {
        // Requires panel to be set, so only the constructor that takes a ResultPanel supports
        // this.
        panel.reset();
    }

    @Override
    public void setSelectedRow(int index) {
        model.setCurrentIndex(index);
    }

    @Override
    public void setCurrent(Object record) {
        model.setCurrent(record);
    }

    @Override
    public int currentIndex() {
        return model.currentIndex();
    }

    @Override
    public TaskInfo getCurrentEntry() {
        return model.currentRecord();
    }

    @Override
    public TaskInfo nextEntry() {
        // The model moves its current record, and the selection then follows to that record's row
        // whenever the model can find it.
        TaskInfo e = model.nextRecord();
        int ix = model.indexOf(model.getCurrent());
        if (ix > -1) {
            changeSelection(ix, 1, false, false);
        }

        return e;
    }

    @Override
    public TaskInfo previousEntry() {
        TaskInfo e = model.previousRecord();
        int ix = model.indexOf(model.getCurrent());
        if (ix > -1) {
            changeSelection(ix, 1, false, false);
        }

        return e;
    }

    @Override
    public boolean canNavigate() {
        return true;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        char keyChar = e.getKeyChar();
        // '+' and '-' toggle expansion, and Enter runs the same cell action as a shortcut-click.
        // Both work only while AppContext.isMenuLocked() holds, and the event is consumed so that
        // JTable does not also handle it.
        boolean expandKey = keyChar == '+' || keyChar == '-';

        if (AppContext.isMenuLocked() && (keyCode == KeyEvent.VK_ENTER || expandKey)) {
            int row = getSelectedRow();
            int column = getSelectedColumn();
            int modelColumn = convertColumnIndexToModel(column);
            Object data = model.recordAt(row);

            if (expandKey) {
                // Checks the view column index here, while the Enter branch passes the model
                // index.
                if (column == 1 && data instanceof TaskInfo) {
                    activateRow(row);
                }
            } else {
                handleCellAction(modelColumn, data, row);
            }
            e.consume();
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

}
