package com.brabeza.ui;

// What the licence key file allows: a full licence, a trial (time-limited) one, or none.
public class LicenseCheck {

    // the key file's text when it holds a valid, unexpired key for the program; else null
    static String validKey() {
        String path = UiSetup.findDataFile();
        if (!Reporter.exists(path)) return null;
        try {
            String keyData = Reporter.read(path);
            return isValid(keyData) ? keyData : null;
        } catch (Exception e) {
            return null;
        }
    }

    // whether the key text is a valid, unexpired key for the program
    static boolean isValid(String keyData) {
        return Reporter.matches(keyData, 0) && !Reporter.isExpired(keyData);
    }

    public static boolean isFullLicense() {
        String keyData = validKey();
        return keyData != null && !Reporter.isTimeLimited(keyData);
    }

    public static boolean isTrialLicense() {
        String keyData = validKey();
        return keyData != null && Reporter.isTimeLimited(keyData);
    }
}
