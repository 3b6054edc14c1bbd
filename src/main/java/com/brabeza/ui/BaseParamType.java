package com.brabeza.ui;

import java.util.HashMap;

// A named column or parameter kind; a shared table tells the mode set for each position, found by name.
public abstract class BaseParamType {
    private static final HashMap<String, Integer> positions = new HashMap<>();
    private static final HashMap<Integer, Integer> modes = new HashMap<>();

    public final String name;
    public final int alignment;

    protected BaseParamType(String name, int code, int alignment, int position) {
        this.name = name;
        this.alignment = alignment;
        positions.putIfAbsent(name, position);
    }

    protected void setMode(int position, int mode) {
        modes.put(position, mode);
    }

    public static int modeAt(int position) {
        Integer mode = modes.get(position);
        return mode == null ? 0 : mode;
    }

    public static int codeFor(String name) {
        Integer position = positions.get(name);
        return position == null ? 0 : modeAt(position);
    }

    // Modes 1 (an entry or link name) and 2 (a date) open a page when clicked.
    public static boolean isSupported(int mode) {
        return mode == 1 || mode == 2;
    }
}
