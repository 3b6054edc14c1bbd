package com.brabeza.ui;

// Asks the window to show the predecessors of the record picked on the results page.
public class EntryViewRequest extends RowAction {

    public EntryViewRequest(EntrySelector selector, int selection) {
        super(selector, selection);
    }
}
