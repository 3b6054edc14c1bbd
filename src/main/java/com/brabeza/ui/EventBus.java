/*
 * Keeps one shared list of EntryUpdateListener objects and forwards insert and filter
 * notifications to each in order of registration.
 */
package com.brabeza.ui;

import java.util.List;
import java.util.Vector;

import com.brabeza.TaskInfo;
import com.brabeza.Filter;

// Passes entry updates of the document to the registered listeners.
public class EventBus {
    private static final EventBus instance = new EventBus();

    private final Vector<EntryUpdateListener> listeners = new Vector<>();

    public static EventBus getInstance() {
        return instance;
    }

    public void register(EntryUpdateListener listener) {
        // A listener already in the list, by equals, is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void fireEntryInserted(TaskInfo parent, List<TaskInfo> children) {
        // Iterating a copy lets a listener register another during dispatch without disturbing the
        // loop.
        for (EntryUpdateListener l : new Vector<>(listeners)) {
            l.onEntryInserted(parent, children);
        }
    }

    public void fireFilter(List<Filter> filters) {
        for (EntryUpdateListener l : new Vector<>(listeners)) {
            l.updateFilter(filters);
        }
    }
}
