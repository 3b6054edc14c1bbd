package com.brabeza.ui;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.DependencyList;
import com.brabeza.Dependency;
import com.brabeza.TaskInfo;

// Table model listing the child records of an element
public class ReportTableModel extends AbstractTableModel {
    private String[] columnNames = {strings[1],
            strings[0],
            strings[2]};

    private Vector<Vector> rows = null;

    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")};

    // Strings are stored XOR-scrambled with a five-step key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ReportTableModel(RelationsPanel reportListener) {

        addTableModelListener(reportListener);

        rows = new Vector<Vector>();
        if (AppContext.appFlag) RelationsPanel.reportFlag = !RelationsPanel.reportFlag;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return rows.size();
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {

        if (row == -1) System.out.println(strings[7]);

        if (row < rows.size())
            return (rows.elementAt(row)).elementAt(col);
        else
            return null;
    }

    /*
    * JTable uses this method to determine the default renderer/
    * editor for each cell.
    */
    public Class getColumnClass(int col) {
        Object value = getValueAt(0, col); // null while the model holds no rows
        return null == value ? Object.class : value.getClass();
    }

    // Reads the children of the element and updates the table
    public void loadRecords(TaskInfo e) {

        boolean storeElements = RelationsPanel.reportFlag;
        clear();

        if (null == e) {
            fireTableDataChanged();
            return;
        }

        // List of all children (incoming & outgoing)
        DependencyList childList = (DependencyList) e.getAttribute(9);

        if (null == childList) {
            fireTableDataChanged();
            return;
        }

        // Add each record to the model
        Iterator iterator = childList.getNodes().iterator();
        while (iterator.hasNext()) {
            Dependency n = (Dependency) iterator.next();

            Vector currRecord = new Vector();

            // Column 1
            currRecord.add(n.getLag());

            // Column 2 - label of the linked entry
            EntryTableModel entryTab = AppContext.getCurrentPane().getEntryTable();
            Integer linkId = n.getLinkId();
            int index = entryTab.indexOfId(linkId);
            if (storeElements)
                return;
            if (index > -1) {
                currRecord.add(entryTab.getEntry(index).getAttribute(1));
            } else
                continue;

            // Column 3 - link direction (incoming/outgoing/intersection)
            if (n.getDirection() == Dependency.INTERSECTION)
                currRecord.add(strings[4]);
            else if (n.getDirection() == Dependency.RELATIVE)
                currRecord.add(strings[6]);
            else if (n.getDirection() == Dependency.INCOMING) {
                currRecord.add(strings[3]);
                if (storeElements)
                    currRecord.add(strings[5]);
            } else
                // Assuming outgoing
                currRecord.add(strings[5]);

            // Store LinkID in nth position (into hidden column)
            currRecord.add(linkId);

            // Add row to the model
            rows.add(currRecord);
        }


        fireTableDataChanged();
    }

    // Clear the table
    void clear() {
        rows.clear();
    }
}
