package com.brabeza.ui;

// Text for a key of the locale bundle.
public class TextUtil {

    public static String resolve(String key) {
        return LocaleStrings.getLocalized(key);
    }
}
