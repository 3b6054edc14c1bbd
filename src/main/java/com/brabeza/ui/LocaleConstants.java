/*
 * Constant locales grouped by language, each group a bare language and one or more
 * language-with-country forms. All are fixed when the class loads, so the startup locale keeps the
 * default in force at that moment even if the default is changed later.
 */
package com.brabeza.ui;

import java.util.Locale;

// Locales UiSetup chooses the UI language, help folder and font list by.
public class LocaleConstants {

    // the locale the program was started with
    public static final Locale startupLocale = Locale.getDefault();

    public static final Locale primaryHelpLocale = Locale.ENGLISH;
    public static final Locale primaryHelpLocaleVariant = Locale.US;
    public static final Locale primaryHelpLocaleRegional = Locale.UK;

    public static final Locale secondaryHelpLocale = Locale.GERMAN;
    public static final Locale secondaryHelpLocaleVariant = Locale.GERMANY;

    public static final Locale tertiaryHelpLocale = Locale.FRENCH;

    public static final Locale firstFontLocale = Locale.JAPANESE;
    public static final Locale firstFontLocaleVariant = Locale.JAPAN;

    public static final Locale secondFontLocale = Locale.CHINESE;
    public static final Locale secondFontLocaleVariant = Locale.SIMPLIFIED_CHINESE;
    public static final Locale secondFontLocaleRegional = Locale.TRADITIONAL_CHINESE;

    public static final Locale thirdFontLocale = Locale.KOREAN;
    public static final Locale thirdFontLocaleVariant = Locale.KOREA;

    /**
     * Thai has no Locale constant, so its language and language-with-country locales are built
     * from their ISO codes.
     */
    public static final Locale fourthFontLocale = new Locale("th");
    public static final Locale fourthFontLocaleVariant = new Locale("th", "TH");
}
