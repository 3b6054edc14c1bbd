package com.brabeza.ui;

// One link of the results page: where it is in the document and its href.
public class LinkItem {
    private final int start;
    private final int end;
    private final String description;

    public LinkItem(int start, int end, String description) {
        this.start = start;
        this.end = end;
        this.description = description;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getDescription() {
        return description;
    }
}
