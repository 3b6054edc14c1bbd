package com.brabeza.ui;

import java.util.List;

import com.brabeza.TaskInfo;
import com.brabeza.Filter;

// Is told when the entries of the document are cleared, reloaded, inserted or filtered.
public interface EntryUpdateListener {
    void onClear();

    void onReload();

    void onEntryInserted(TaskInfo parent, List<TaskInfo> children);

    void updateFilter(List<Filter> filters);
}
