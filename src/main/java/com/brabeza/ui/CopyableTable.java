/*
 * A table over a ColumnTableModel built from the host ResultPanel's data model. Its columns are
 * created by rebuildColumns, not by JTable. copySelection puts a rectangular cell selection on the
 * system clipboard as tab-separated text. columnList records the columns this class added, so a
 * rebuild removes exactly those before adding new ones. Releasing the mouse over the table clears
 * the selection of the table the host returns.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class CopyableTable extends JTable implements MouseListener
{

    ColumnTableModel tableModel = null;
    DataModel sourceModel = null;
    /**
     * Columns added by rebuildColumns, kept so the next rebuild can find and remove them by
     * identifier.
     */
    Vector<TableColumn> columnList = null;
    ResultPanel host = null;
    AlignedCellRenderer cellRenderer = null;

    public CopyableTable(ResultPanel panel)
    {
        host = panel;
        // The data model must be taken before initialize runs, because initialize wraps it in the
        // column model.
        sourceModel = host.getDataModel();
        columnList = new Vector<>();
        initialize();
    }


    public void initialize()
    {
        tableModel = new ColumnTableModel(sourceModel);
        // Because auto-creation is off, setModel adds no columns, and the table shows none until
        // rebuildColumns runs.
        setAutoCreateColumnsFromModel(false);
        setModel(tableModel);
        setRowHeight(19);
        setGridColor(Color.lightGray);
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        // With auto-resize off, every column keeps its 40-pixel width, and a wider table scrolls
        // horizontally instead of squeezing its columns.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Cell selection with both directions allowed lets the user pick the rectangular blocks
        // that copySelection requires.
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);
        cellRenderer = new AlignedCellRenderer(tableModel);
        addMouseListener(this);
    }


    /**
     * Sets the model's column count, removes each previously added column by its identifier, then
     * adds one 40-pixel column per spec with the shared renderer and the spec's model index and
     * identifier. JTable.getColumn throws IllegalArgumentException if no column matches an
     * identifier.
     */
    public void rebuildColumns(int columnCount)
    {
        boolean b = DataModel.flag;
        tableModel.setColumnCount(columnCount);
        for (int i = 0; i < columnList.size(); i++)
        {
            TableColumn c = getColumn(columnList.elementAt(i).getIdentifier());
            removeColumn(c);
            if (b) break;
            if (b) continue;
        }
        if (!b)
        {
            columnList.removeAllElements();
        }

        for (int i = 0; i < tableModel.getColumnCount(); i++)
        {
            ColumnSpec spec = (ColumnSpec) tableModel.getColumnSpec(i);
            TableColumn column = new TableColumn(spec.modelIndex,
                    40, cellRenderer,
                    null);
            column.setIdentifier(spec.identifier);
            columnList.add(column);
            addColumn(column);
            if (b) return;
            if (b)
            {
                break;
            }
        }
        revalidate();
        repaint();
    }


    private static final String errorMessage ;

    // Copies a contiguous selection to the clipboard as tab separated text; dates are left out.
    public void copySelection()
    {
        boolean b = DataModel.flag;

        // Rows end with a newline and cells are joined by tabs: the row [1, null, a Date, "x"]
        // becomes "1\t\t\tx\n", because null and Date cells add nothing but keep their separator.
        StringBuffer buffer = new StringBuffer();

        int numColumns = getSelectedColumnCount();
        int numRows = getSelectedRowCount();

        int[] rowsSelected = getSelectedRows();
        int[] colsSelected = getSelectedColumns();

        // A selection is contiguous when count minus one equals the span from first to last index:
        // rows {2, 3, 4} pass because 3 - 1 == 4 - 2, while rows {2, 4} fail because 1 != 2.
        boolean rowsContiguous = numRows > 0 && numRows - 1 == rowsSelected[rowsSelected.length - 1] - rowsSelected[0] && numRows == rowsSelected.length;
        boolean blockSelected = rowsContiguous && numColumns > 0 && numColumns - 1 == colsSelected[colsSelected.length - 1] - colsSelected[0] && numColumns == colsSelected.length;
        if (rowsContiguous && blockSelected)
        {
            rows:
            for (int i = 0; i < numRows; i++)
            {
                for (int j = 0; j < numColumns; j++)
                {

                    // Column indexes are converted from view to model so columns moved by the user
                    // still copy the right data.
                    int col = convertColumnIndexToModel(colsSelected[j]);
                    Object o = tableModel.getValueAt(rowsSelected[i], col);
                    boolean out;

                    out = o == null;
                    if (b) break rows;

                    if (out)
                    {
                        buffer.append("");
                    }
                    else
                    {
                        out = !(o instanceof Date);

                        if (b) break;
                        if (out)
                        {
                            buffer.append(o);
                        }
                    }
                    if (j < numColumns - 1)
                    {
                        buffer.append("\t");
                    }
                    if (b) break;
                }
                buffer.append("\n");
                if (b)
                {
                    break;
                }
            }
            StringSelection sel = new StringSelection(buffer.toString());
            // The StringSelection serves as both the clipboard contents and its owner.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, sel);
        }
        else
        {
            // Selections that are not one solid block copy nothing and log errorMessage at level
            // 20.
            Log.report(20, errorMessage);
        }
    }



    // Decodes the obfuscated message text.
    static
    {
        // Builds errorMessage by XORing each character with a key chosen by index modulo 5, using
        // its own five keys. An empty array skips the loop and gives an empty interned string.
        char[] chars = "".toCharArray();
        int i = 0;
        if (chars.length > 0) // the hidden string is blank: nothing to decode
        do
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        while (i < chars.length);
        errorMessage = new String(chars).intern();
    }


    public void mouseClicked(MouseEvent e)
    {

    }

    public void mouseEntered(MouseEvent e)
    {

    }

    public void mouseExited(MouseEvent e)
    {

    }

    public void mousePressed(MouseEvent e)
    {

    }

    public void mouseReleased(MouseEvent e)
    {
        host.getTable().clearSelection();
    }
}
