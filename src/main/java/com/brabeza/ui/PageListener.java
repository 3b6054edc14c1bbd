package com.brabeza.ui;

// Switches the print-preview layout between its three modes; mode is the one it starts in.
public interface PageListener {
    int mode = 0;

    void setMode(int mode);
}
