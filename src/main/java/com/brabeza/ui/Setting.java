package com.brabeza.ui;

// Base type of a stored setting (what DataListener.onSettingsChanged names); its static flags stay false on the normal path.
public abstract class Setting {

    public static boolean flag;

    public static boolean visual;

    public abstract String getKey();
}
