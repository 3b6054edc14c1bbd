package com.brabeza.ui;

// The schedule files the program opens; like CompactOptions' its ending and description are hidden texts, and blank.
public class StandardOptions extends ExtensionFileFilter {

    public StandardOptions() {
        extensions = new String[]{""};
    }

    @Override
    public String getDescription() {
        return LocaleStrings.getLocalized("");
    }
}
