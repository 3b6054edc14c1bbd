/*
 * Looks up user-facing text in a resource bundle whose base name comes from a string table built
 * at class load, re-decoding values for one configured locale and ending the program with an error
 * dialog when the bundle or a key is missing. boolText, isAffirmative and describeCount all go
 * through getLocalized, and isDefaultLocale reads the same bundle to compare its locale. The table
 * and the separator key are produced by xor followed by decodeStr before any lookup runs.
 */
package com.brabeza.ui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class LocaleStrings {

    static {
        String[] s = new String[12];

        s[0] = decodeStr(xor(""));
        s[1] = decodeStr(xor(""));
        s[2] = decodeStr(xor(""));
        s[3] = decodeStr(xor(""));
        s[4] = decodeStr(xor(""));
        s[5] = decodeStr(xor(""));
        s[6] = decodeStr(xor(""));
        s[7] = decodeStr(xor(""));
        s[8] = decodeStr(xor(""));
        s[9] = decodeStr(xor(""));
        s[10] = decodeStr(xor(""));
        s[11] = decodeStr(xor(""));

        strings = s;
    }

    /**
     * The blank check on the next line matters because System.getProperty throws
     * IllegalArgumentException for an empty key.
     */
    private static final String separatorKey = decodeStr(xor(""));

    // the hidden property key is blank: it reads as an absent property
    public static final String systemSeparator = separatorKey.length() == 0 ? null : System.getProperty(separatorKey);

    /**
     * Starts with three empty entries; being public and not final, other code can replace or
     * change it.
     */
    public static Vector<String> placeholders;

    private static final String[] strings;

    static {
        placeholders = new Vector<String>();
        placeholders.add("");
        placeholders.add("");
        placeholders.add("");
    }

    public static String getLocalized(String key) {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(strings[0]);
            // getString throws MissingResourceException for an unknown key, which leads to the
            // same error dialog and exit as a missing bundle.
            String value = bundle.getString(key);
            if (null == value)  return "";
            Locale locale = bundle.getLocale();
            if (locale.equals(Constants.RECODED_LOCALE)) {
                try {
                    // Re-decodes the value: its bytes in the platform default charset are read
                    // again in the charset named by strings[1]; if that charset is unsupported,
                    // the error is logged and the value is returned unchanged.
                    value = new String(value.getBytes(), strings[1]);
                }
                catch (UnsupportedEncodingException e) {
                    Log.error(strings[3] + locale.getLanguage());
                }
            }
            return value;
        }
        catch (MissingResourceException e) {
            JOptionPane.showMessageDialog(null,strings[2]+e.getMessage(), strings[4],JOptionPane.ERROR_MESSAGE);
            // exit does not return; the return below exists only so the method compiles.
            System.exit(0);
            return "";
        }
    }    
    
    public static String boolText(Boolean value) {
        // A null argument throws NullPointerException on unboxing.
        return  (value) ? getLocalized(strings[6]) : getLocalized(strings[5]);
    }

    public static boolean isAffirmative(String value) {
        // Case is folded with the default locale; besides the localized word boolText uses for
        // true, the fixed table entry strings[11] is accepted in every locale.
        value = value.toLowerCase();
        return value.equals(getLocalized(strings[6]).toLowerCase())
                || value.equals(strings[11].toLowerCase());
    }

    public static boolean isDefaultLocale() {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(strings[0]);
            return bundle.getLocale().equals(Constants.DEFAULT_LOCALE);
        }
        catch (MissingResourceException e) {
            JOptionPane.showMessageDialog(null,strings[2]+e.getMessage(), strings[4],JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return true;
        }
    }

    /**
     * Returns the first match, so {"a","b","a"} with "a" gives 0; a null array, a null value or no
     * match gives -1.
     */
    public static int indexOfString(String[] array, String value) {
        if (array != null && value != null) {
            for(int i = 0; i < array.length; i++)
                if (array[i].equals(value)) return i;
        }
        return -1;
    }

    /**
     * Types 1, 3 and 2 each pick their own label and every other value falls to the default;
     * describeCount(2, 5) returns the text for strings[8] followed by " 5".
     */
    public static String describeCount(int shadowType, int count) {
        String displayStr;
        switch (shadowType) {
            case 1:
                displayStr = getLocalized(strings[10]);
                break;
            case 3:
                displayStr = getLocalized(strings[9]);
                break;
            case 2:
                displayStr = getLocalized(strings[8]);
                break;
            default:
                displayStr = getLocalized(strings[7]);
        }
        return displayStr + " " + Integer.toString(count);
    }

    // First step of decoding the obfuscated string table: single characters get the fixed key.
    private static char[] xor(String s) {
        char[] result = s.toCharArray();
        char[] temp = result;
        // The one-element case below changes the array in place with key 62 before decodeStr runs.
        if (result.length == 0) return result; // the hidden string is blank: nothing to decode
        if((result = temp).length < 2) {
            result[0] ^= 62;
            return result;
        }
        return result;
    }

    // Second step: every character is xored with a key cycling over five values.
    private static String decodeStr(char[] array) {
        int i = 0;
        if (array.length == 0) return ""; // the hidden string is blank: nothing to decode
        // Repeats a five-position key in place: 110, 40, 64, 5, then the default 62 at position 4,
        // so position 6 uses 40.
        do {
            int xorChar = 62;
            switch (i % 5) {
                case 0:
                    xorChar = 110;
                    break;
                case 1:
                    xorChar = 40;
                    break;
                case 2:
                    xorChar = 64;
                    break;
                case 3:
                    xorChar = 5;
                    break;
            }
            array[i] = (char) (array[i] ^ xorChar);
            i++;
        } while (i < array.length);
        return new String(array).intern();
    }

    /**
     * Starts at 0 and is not changed by this class.
     */
    public static int flag;
}
