package com.brabeza.ui;

// A column of the companion table: the source column it shows and its identifier.
public class ColumnSpec {
    public final int modelIndex;
    public final Object identifier;

    public ColumnSpec(int modelIndex, Object identifier) {
        this.modelIndex = modelIndex;
        this.identifier = identifier;
    }
}
