package com.brabeza.ui;

import java.io.File;

// Where the program keeps its per-user data: a hidden folder named after the program in the application directory.
public class Stats {

    public static int counter; // 0 on the normal path

    private final String appDir;

    private final String appName;

    public Stats(String appDir, String appName) {
        this.appDir = appDir;
        this.appName = appName;
    }

    public String getDataPath() {
        return new File(appDir, "." + appName).getPath();
    }
}
