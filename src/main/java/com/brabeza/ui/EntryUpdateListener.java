package com.brabeza.ui;

import java.util.List;

import com.brabeza.Element2;
import com.brabeza.Filter;

// Is told when the entries of the document are cleared, reloaded, inserted or filtered.
public interface EntryUpdateListener {
    void onClear();

    void onReload();

    void onEntryInserted(Element2 parent, List<Element2> children);

    void updateFilter(List<Filter> filters);
}
