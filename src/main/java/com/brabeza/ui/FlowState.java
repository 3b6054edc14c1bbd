package com.brabeza.ui;

// Control state MethodInvoker reads; 0 on the normal path.
public class FlowState {
    public static int mode;
}
