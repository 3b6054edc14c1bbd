package com.brabeza.ui;

// Switches the print-preview layout between its three modes; DEFAULT_MODE is the one it starts in.
public interface PreviewModeListener {
    int DEFAULT_MODE = 0;

    void setMode(int mode);
}
