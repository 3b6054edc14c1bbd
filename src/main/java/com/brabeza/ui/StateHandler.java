package com.brabeza.ui;

import java.awt.GraphicsEnvironment;

// Tells the user the licence state (1 no key file, 2 key not valid, 3 expired, 4 check forced, 7 limited in time)
// in the key-entry dialog and answers whether the program may go on: only for a valid key.
public class StateHandler {

    public static boolean handle(int status) {
        Log.record(30, StateHandler.class.getName() + " " + status);
        if (GraphicsEnvironment.isHeadless()) return false;
        InputDialog.show(AppContext.instance, status != 1, true);
        if (InputDialog.result != 1) return false;
        String key = InputDialog.getInputValue();
        return LicenseCheck.isValid(key);
    }
}
