package com.brabeza.ui;

// Direction of the timeline's date axis: across (landscape) or down (portrait).
public enum Orientation {
    LANDSCAPE, PORTRAIT;

    // The ribbon pre-selects the landscape radio.
    public static Orientation getDefaultOrientation() {
        return LANDSCAPE;
    }
}
