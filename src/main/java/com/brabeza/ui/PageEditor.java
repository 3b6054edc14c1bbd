package com.brabeza.ui;

// The print-preview component: it tells whether its pages were changed and repaints them.
public interface PageEditor {
    boolean isModified();

    void refresh();
}
