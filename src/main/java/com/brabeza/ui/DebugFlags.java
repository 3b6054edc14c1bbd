package com.brabeza.ui;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.util.logging.Level;

// The Windows opener of UiSetup.checkLicense (a file path or a URL through the desktop's handler), and the debug flag
// (false on the normal path).
public class DebugFlags {

    public static boolean debug;

    public boolean check(String aTarget, String aExtra) {
        try {
            if (!Desktop.isDesktopSupported()) return false;
            File file = new File(aTarget);
            if (file.exists()) Desktop.getDesktop().open(file);
            else Desktop.getDesktop().browse(new URI(aTarget));
            return true;
        } catch (Exception e) {
            Log.write(getClass().getName() + " " + e.getMessage(), Level.SEVERE);
            return false;
        }
    }
}
