package com.brabeza.ui;

import com.brabeza.Element2;

// A table whose current entry can be set, read and moved to the next or previous entry.
public interface EntryNavigator {
    void setCurrent(Object record);

    void setSelectedRow(int index);

    int currentIndex();

    Element2 getCurrentEntry();

    Element2 nextEntry();

    Element2 previousEntry();

    boolean canNavigate();
}
