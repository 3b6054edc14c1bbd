package com.brabeza.ui;

// Opaque control-flow flag of DrawList; stays false on the normal path.
public final class DrawFlags {
    public static boolean drawFlag = false;

    private DrawFlags() {
    }
}
