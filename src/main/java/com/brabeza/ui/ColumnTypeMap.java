package com.brabeza.ui;

import com.brabeza.ColumnType;

// How the task-sheet renderer shows a column type: 1 number in the document's format, 2 duration, 0 as it is.
class ColumnTypeMap {
    static final int[] typeIndex = new int[ColumnType.values().length];

    static {
        typeIndex[ColumnType.CURRENCY.ordinal()] = 1;
        typeIndex[ColumnType.DURATION.ordinal()] = 2;
    }
}
