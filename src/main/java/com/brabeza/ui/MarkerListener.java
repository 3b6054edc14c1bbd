package com.brabeza.ui;

// Told when the today marker is switched on or off.
public interface MarkerListener {
    void setMarkerVisible(boolean value);
}
