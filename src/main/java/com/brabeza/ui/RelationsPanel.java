/*
 * Each table gets its own scroll pane in a two-row grid, and each table model is built with this
 * panel. When the navigator moves, onEntryChange passes the current entry to show, which reloads
 * the record model and then the item model.
 */
package com.brabeza.ui;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import com.brabeza.TaskInfo;

// Shows the dependencies and the links of the current entry in two tables.
public class RelationsPanel extends JPanel implements TableModelListener, EntryListener {
    static boolean reportFlag = false;

    private final ReportTableModel records;
    private final ItemTableModel items;

    public RelationsPanel() {
        super(new GridLayout(2, 1));
        records = new ReportTableModel(this);
        items = new ItemTableModel(this);
        add(new JScrollPane(new JTable(records)));
        add(new JScrollPane(new JTable(items)));
    }

    public void onEntryChange(EntryNavigator navigator) {
        show(navigator.getCurrentEntry());
    }

    void show(TaskInfo entry) {
        records.loadRecords(entry);
        items.loadItems(entry);
    }

    /**
     * Row counts can change from one entry to the next, so the scroll panes are laid out again
     * before the repaint.
     */
    public void tableChanged(TableModelEvent e) {
        revalidate();
        repaint();
    }
}
