package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.PageConfig;
import com.brabeza.Document;

// The report page (page 3): the data table with a companion table holding its first columns fixed at the left.
public class ResultPanel implements EditorContext, DocumentUpdater {
    private static final int FIXED_COLUMNS = 2;

    private DataTable table = null;
    private CopyableTable fixedTable = null;
    private JScrollPane scrollPane = null;

    public void init() {
        table = new DataTable(this);
        fixedTable = new CopyableTable(this);
        fixedTable.rebuildColumns(FIXED_COLUMNS);
        scrollPane = new JScrollPane(table);
        scrollPane.setRowHeaderView(fixedTable);
        fixedTable.setPreferredScrollableViewportSize(fixedTable.getPreferredSize());
    }

    public void refresh() {
        table.refresh();
        fixedTable.rebuildColumns(FIXED_COLUMNS);
        fixedTable.setPreferredScrollableViewportSize(fixedTable.getPreferredSize());
    }

    public void update(Document document) {
        table.setData(document);
    }

    public DataModel getDataModel() {
        return table.model;
    }

    // The companion table: a click in either table clears its selection.
    public CopyableTable getTable() {
        return fixedTable;
    }

    public void reset() {
        table.clearSelection();
        fixedTable.clearSelection();
    }

    public int getPageType() {
        return 3;
    }

    public PageConfig getPageConfig() {
        return null;
    }

    public JComponent getComponent() {
        return scrollPane;
    }
}
