/*
 * Swing table model showing the links of one task as rows. loadItems clears the rows and builds
 * one Vector per Link from its target's id, label and description and from the link type. It then
 * fires a data-changed event so the registered panel and any JTable refresh. getValueAt and
 * getColumnClass read those Vectors directly, and the column class follows the first row's value.
 */
package com.brabeza.ui;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.TaskInfo;
import com.brabeza.Link;

public class ItemTableModel extends AbstractTableModel {
    /**
     * This instance field reads the static strings array declared below; static initialisers run
     * when the class loads, before any instance exists, so the array is already filled.
     */
    private String[] columnNames = {strings[1],
            strings[2],
            strings[0]};

    /**
     * Each row Vector holds four values, but getColumnCount reports three, so a JTable never asks
     * for the fourth.
     */
    private Vector rows = null;

    private static final String[] strings = {
            decode(""),
            decode(""),
            decode("")};

    // Strings are stored XOR-scrambled with a five-step key
    private static String decode(String s) {
        // Each char is XORed with a key picked by its index mod 5, and intern makes equal results
        // share one String instance.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ItemTableModel(RelationsPanel reportListener) {

        // Adding a listener fires no event, so rows being still null at this point is never read.
        addTableModelListener(reportListener);

        rows = new Vector();
        if (RelationsPanel.reportFlag) AppContext.appFlag = !AppContext.appFlag;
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
        // Neither index is range-checked; a row past the count or a column past the row Vector's
        // size throws ArrayIndexOutOfBoundsException.
        return ((Vector) rows.elementAt(row)).elementAt(col);
    }

    /*
    * JTable uses this method to determine the default renderer/
    * editor for each cell.
    */
    public Class getColumnClass(int col) {
        // With no rows it falls back to Object; otherwise it takes the runtime class of row 0's
        // value, and a null value there also gives Object.
        Object value = rows.isEmpty() ? null : getValueAt(0, col);
        return null == value ? Object.class : value.getClass();
    }

    public void loadItems(TaskInfo e) {

        boolean storeElements = RelationsPanel.reportFlag;
        clear();

        // Rows were already cleared, so a null task leaves an empty table; firing before the
        // return tells listeners the old rows are gone.
        if (null == e) {
            fireTableDataChanged();
            return;
        }

        // Links of the element
        LinkedList links = e.getLinks();

        if (null == links) {
            fireTableDataChanged();
            return;
        }

        ListIterator iterator = (ListIterator) links.iterator();

        Object obj;
        Link link;
        while (iterator.hasNext()) {

            obj = iterator.next();
            if (storeElements) return;

            // Entries that are not Link objects add no row.
            if (obj instanceof Link) {
                link = (Link) obj;

                Vector currItem = new Vector();

                currItem.add(link.getTarget().getId());

                currItem.add(link.getTarget().getLabel());

                currItem.add(link.getType());

                currItem.add(link.getTarget().getDescription());

                rows.add(currItem);
            }
        }

        fireTableDataChanged();
    }

    /*
    * Clear current contents
    */
    void clear() {
        // No event is fired here; loadItems fires one after refilling.
        rows.clear();
    }
}
