package com.brabeza.ui;

import com.brabeza.TaskInfo;

// A table whose current entry can be set, read and moved to the next or previous entry.
public interface EntryNavigator {
    void setCurrent(Object record);

    void setSelectedRow(int index);

    int currentIndex();

    TaskInfo getCurrentEntry();

    TaskInfo nextEntry();

    TaskInfo previousEntry();

    boolean canNavigate();
}
