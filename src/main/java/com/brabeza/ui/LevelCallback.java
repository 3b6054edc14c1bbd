package com.brabeza.ui;

// Is told the deepest outline level of the entries loaded into a task sheet.
public interface LevelCallback {
    void onMaxLevel(int level);
}
