package com.brabeza.ui;

import java.util.Locale;

// Locales LocaleStrings compares the bundle's locale with.
public class Constants {

    // the locale of the base bundle (the resource without a locale suffix)
    public static final Locale DEFAULT_LOCALE = Locale.ROOT;

    // the locale whose bundle text is re-decoded with LocaleStrings' charset
    public static final Locale RECODED_LOCALE = Locale.JAPANESE;
}
