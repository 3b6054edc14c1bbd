package com.brabeza.ui;

// Told when the timeline orientation setting changes.
public interface OrientationListener2 {
    void setOrientation(Orientation orientation);
}
