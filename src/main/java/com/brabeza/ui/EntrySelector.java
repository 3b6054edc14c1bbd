/*
 * Keeps a growing list of records and a cursor into it. Each non-null record passed to setCurrent
 * is appended and becomes current. setSelectedRow, nextEntry and previousEntry move the cursor
 * only within bounds, without wrapping.
 */
package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.TaskInfo;
import com.brabeza.RecordEntry;

// The records opened from the search results, in order; the current one is what the predecessor view shows.
public class EntrySelector implements EntryNavigator {
    private final Vector<TaskInfo> records = new Vector<TaskInfo>();
    /**
     * -1 means no record yet, and getCurrentEntry then returns null.
     */
    private int current = -1;

    public EntrySelector(Object record) {
        setCurrent(record);
    }

    public void select(RecordEntry entry) {
        setCurrent(entry);
    }

    public int getSelection() {
        return current;
    }

    public void setCurrent(Object record) {
        // A null record is ignored, and a repeated record is appended again.
        if (null != record) {
            records.add((TaskInfo) record);
            current = records.size() - 1;
        }
    }

    public void setSelectedRow(int index) {
        // Out-of-range indices leave the cursor unchanged.
        if (index >= 0 && index < records.size()) {
            current = index;
        }
    }

    public int currentIndex() {
        return current;
    }

    public TaskInfo getCurrentEntry() {
        return (current < 0) ? null : records.get(current);
    }

    public TaskInfo nextEntry() {
        // At the last record the cursor stays put: with 3 records and current 2, it remains 2.
        if (current + 1 < records.size()) {
            current++;
        }
        return getCurrentEntry();
    }

    public TaskInfo previousEntry() {
        if (current > 0) {
            current--;
        }
        return getCurrentEntry();
    }

    public boolean canNavigate() {
        // Navigation needs at least two records.
        return records.size() > 1;
    }
}
