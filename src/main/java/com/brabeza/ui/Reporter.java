package com.brabeza.ui;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

// The licence key file: whether it is there, its text, and whether that text is a valid key for a product id.
// No key format is known here, so no key text is valid: the licence check stays in force.
public class Reporter {

    public static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }

    public static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath())).trim();
    }

    // no key text carries a product id this program can verify
    public static boolean matches(String keyData, int id) {
        return false;
    }

    // a key without a readable end date counts as expired
    public static boolean isExpired(String keyData) {
        return !matches(keyData, 0);
    }

    // and as limited in time
    public static boolean isTimeLimited(String keyData) {
        return !matches(keyData, 0);
    }

    // the key file's path, size and date, for the support report
    public static String describe(String path) {
        File file = new File(String.valueOf(path));
        if (!file.isFile()) return file.getPath();
        return file.getPath() + " " + file.length() + " " + new Date(file.lastModified());
    }
}
