package com.brabeza.ui;

// Told when the timeline orientation setting changes.
public interface TimelineOrientationListener {
    void setOrientation(Orientation orientation);
}
