package com.brabeza.ui;

// Case numbers UiSetup.checkLicense switches on, by Platform ordinal: 1-2 Windows, 3 Mac, 4-5 Linux and Unix.
public class PlatformSwitchMap {

    public static final int[] caseIndex = new int[Platform.values().length];

    static {
        caseIndex[Platform.WindowsVista.ordinal()] = 1;
        caseIndex[Platform.Windows.ordinal()] = 2;
        caseIndex[Platform.Mac.ordinal()] = 3;
        caseIndex[Platform.Linux.ordinal()] = 4;
        caseIndex[Platform.Unix.ordinal()] = 5;
    }
}
