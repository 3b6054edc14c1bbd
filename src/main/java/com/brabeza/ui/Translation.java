package com.brabeza.ui;

// DefaultDatePatterns's table entry: the same as a FormatEntry, asked by translate.
public class Translation extends FormatEntry {

    public Translation(String longPattern, String shortPattern, int id) {
        super(longPattern, shortPattern, id);
    }

    public String translate(String order) {
        return resolvePattern(order);
    }
}
