package com.brabeza.ui;

import net.sf.mpxj.DateOrder;

// One entry of the date-format table: its day-first pattern, its month-first pattern and its key.
public class FormatEntry {

    private final String pattern;

    private final String altPattern;

    private final int key;

    public FormatEntry(String pattern, String altPattern, int key) {
        this.pattern = pattern;
        this.altPattern = altPattern;
        this.key = key;
    }

    // the month-first pattern when the order puts the month first, else the day-first one
    public String resolvePattern(String order) {
        return DateFormats.toDateOrder(order) == DateOrder.MDY ? altPattern : pattern;
    }

    public int getKey() {
        return key;
    }
}
