package com.brabeza.ui;

// One link of the results page: where it is in the document and its href.
public class LinkItem {
    private final int start;
    private final int end;
    private final String href;

    public LinkItem(int start, int end, String href) {
        this.start = start;
        this.end = end;
        this.href = href;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getHref() {
        return href;
    }
}
