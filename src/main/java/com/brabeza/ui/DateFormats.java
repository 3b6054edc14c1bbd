package com.brabeza.ui;

import com.brabeza.DateTimePattern;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * All date formats used in application.
 */
public class DateFormats {
    // Parts the separator-based patterns are built from
    private static final String[] PATTERN_PARTS = (new String[10]);

    static {
        String name = "";
        int idx = -1;
        for (; ; ) {
            String s = decodeXorChars(toXorChars(name));
            switch (idx) {
                case 0:
                    PATTERN_PARTS[1] = s;
                    idx = 1;
                    name = "";
                    continue;
                case 1:
                    PATTERN_PARTS[2] = s;
                    idx = 2;
                    name = "";
                    continue;
                case 2:
                    PATTERN_PARTS[3] = s;
                    idx = 3;
                    name = "";
                    continue;
                case 3:
                    PATTERN_PARTS[4] = s;
                    idx = 4;
                    name = "";
                    continue;
                case 4:
                    PATTERN_PARTS[5] = s;
                    idx = 5;
                    name = "";
                    continue;
                case 5:
                    PATTERN_PARTS[6] = s;
                    idx = 6;
                    name = "";
                    continue;
                case 6:
                    PATTERN_PARTS[7] = s;
                    idx = 7;
                    name = "";
                    continue;
                case 7:
                    PATTERN_PARTS[8] = s;
                    idx = 8;
                    name = "";
                    continue;
                case 8:
                    PATTERN_PARTS[9] = s;
                    break;
                default:
                    PATTERN_PARTS[0] = s;
                    idx = 0;
                    name = "";
                    continue;
            }
            break;
        }
    }

    private static HashMap<Integer, FormatEntry> formatsByKey = new HashMap<Integer, FormatEntry>();
    private static String separator = LicenseManager.getInstance().getSeparator();
    public static final int KEY_DD_MM_YY_HH_MM = DateTimePattern.DD_MM_YY_HH_MM.getValue();
    public static String PATTERN_DD_MM_YY_HH_MM = PATTERN_PARTS[8] + separator + PATTERN_PARTS[3] + separator + PATTERN_PARTS[7];
    public static String ALT_PATTERN_DD_MM_YY_HH_MM = PATTERN_PARTS[3] + separator + PATTERN_PARTS[8] + separator + PATTERN_PARTS[7];
    public static final int KEY_DD_MM_YY = DateTimePattern.DD_MM_YY.getValue();
    public static String PATTERN_DD_MM_YY = PATTERN_PARTS[8] + separator + PATTERN_PARTS[3] + separator + PATTERN_PARTS[6];
    public static String ALT_PATTERN_DD_MM_YY = PATTERN_PARTS[3] + separator + PATTERN_PARTS[8] + separator + PATTERN_PARTS[6];
    public static final int KEY_DD_MMMMM_YYYY_HH_MM = DateTimePattern.DD_MMMMM_YYYY_HH_MM.getValue();
    public static String PATTERN_DD_MMMMM_YYYY_HH_MM = decodeXorChars(toXorChars(""));
    public static String ALT_PATTERN_DD_MMMMM_YYYY_HH_MM = decodeXorChars(toXorChars(""));
    public static final int KEY_DD_MMMMM_YYYY = DateTimePattern.DD_MMMMM_YYYY.getValue();
    public static String PATTERN_DD_MMMMM_YYYY = decodeXorChars(toXorChars(""));
    public static String ALT_PATTERN_DD_MMMMM_YYYY = decodeXorChars(toXorChars(""));
    public static final int KEY_DD_MMM_HH_MM = DateTimePattern.DD_MMM_HH_MM.getValue();
    public static String PATTERN_DD_MMM_HH_MM = decodeXorChars(toXorChars(""));
    public static String ALT_PATTERN_DD_MMM_HH_MM = decodeXorChars(toXorChars(""));
    public static final int KEY_DD_MMM_YY = DateTimePattern.DD_MMM_YY.getValue();
    public static String PATTERN_DD_MMM_YY = decodeXorChars(toXorChars(""));
    public static String ALT_PATTERN_DD_MMM_YY = decodeXorChars(toXorChars(""));
    public static final int KEY_DD_MMMMM = DateTimePattern.DD_MMMMM.getValue();
    public static String PATTERN_DD_MMMMM = decodeXorChars(toXorChars(""));
    public static String ALT_PATTERN_DD_MMMMM = decodeXorChars(toXorChars(""));
    public static final int KEY_DD_MMM = DateTimePattern.DD_MMM.getValue();
    public static String PATTERN_DD_MMM = decodeXorChars(toXorChars(""));
    public static String ALT_PATTERN_DD_MMM = decodeXorChars(toXorChars(""));
    public static final int KEY_EEE_DD_MM_YY_HH_MM = DateTimePattern.EEE_DD_MM_YY_HH_MM.getValue();
    public static String PATTERN_EEE_DD_MM_YY_HH_MM = PATTERN_PARTS[9] + separator + PATTERN_PARTS[3] + separator + PATTERN_PARTS[7];
    public static String ALT_PATTERN_EEE_DD_MM_YY_HH_MM = PATTERN_PARTS[4] + separator + PATTERN_PARTS[8] + separator + PATTERN_PARTS[7];
    public static final int KEY_EEE_DD_MM_YY = DateTimePattern.EEE_DD_MM_YY.getValue();
    public static String PATTERN_EEE_DD_MM_YY = PATTERN_PARTS[9] + separator + PATTERN_PARTS[3] + separator + PATTERN_PARTS[6];
    public static String ALT_PATTERN_EEE_DD_MM_YY = PATTERN_PARTS[4] + separator + PATTERN_PARTS[8] + separator + PATTERN_PARTS[6];
    public static final int KEY_EEE_DD_MMM_YY = DateTimePattern.EEE_DD_MMM_YY.getValue();
    public static String PATTERN_EEE_DD_MMM_YY = decodeXorChars(toXorChars(""));
    public static String ALT_PATTERN_EEE_DD_MMM_YY = decodeXorChars(toXorChars(""));
    public static final int KEY_EEE_HH_MM = DateTimePattern.EEE_HH_MM.getValue();
    public static String PATTERN_EEE_HH_MM = decodeXorChars(toXorChars(""));
    public static final int KEY_DD_MM = DateTimePattern.DD_MM.getValue();
    public static String PATTERN_DD_MM = PATTERN_PARTS[8] + separator + PATTERN_PARTS[3];
    public static String ALT_PATTERN_DD_MM = PATTERN_PARTS[3] + separator + PATTERN_PARTS[8];
    public static final int KEY_DD = DateTimePattern.DD.getValue();
    public static String PATTERN_DD = PATTERN_PARTS[8];
    public static final int KEY_HH_MM = DateTimePattern.HH_MM.getValue();
    public static String PATTERN_HH_MM = decodeXorChars(toXorChars(""));
    public static final int KEY_EEE_DD_MMM = DateTimePattern.EEE_DD_MMM.getValue();
    public static String PATTERN_EEE_DD_MMM = decodeXorChars(toXorChars(""));
    public static String ALT_PATTERN_EEE_DD_MMM = decodeXorChars(toXorChars(""));
    public static final int KEY_EEE_DD_MM = DateTimePattern.EEE_DD_MM.getValue();
    public static String PATTERN_EEE_DD_MM = PATTERN_PARTS[9] + separator + PATTERN_PARTS[3];
    public static String ALT_PATTERN_EEE_DD_MM = PATTERN_PARTS[4] + separator + PATTERN_PARTS[8];
    public static final int KEY_EEE_DD = DateTimePattern.EEE_DD.getValue();
    public static String PATTERN_EEE_DD = PATTERN_PARTS[9];
    public static final int KEY_DD_MM_YYYY = DateTimePattern.DD_MM_YYYY.getValue();
    public static String PATTERN_DD_MM_YYYY = PATTERN_PARTS[8] + separator + PATTERN_PARTS[3] + separator + PATTERN_PARTS[5];
    public static String ALT_PATTERN_DD_MM_YYYY = PATTERN_PARTS[3] + separator + PATTERN_PARTS[8] + separator + PATTERN_PARTS[5];
    public static final int KEY_YYYY_MM_DD = DateTimePattern.YYYY_MM_DD.getValue();
    public static String PATTERN_YYYY_MM_DD = PATTERN_PARTS[5] + separator + PATTERN_PARTS[3] + separator + PATTERN_PARTS[8];
    private static final int DEFAULT_KEY = KEY_DD_MM_YY;

    static {
        formatsByKey.put(KEY_DD_MM_YY_HH_MM, new FormatEntry(PATTERN_DD_MM_YY_HH_MM, ALT_PATTERN_DD_MM_YY_HH_MM, KEY_DD_MM_YY_HH_MM));
        formatsByKey.put(KEY_DD_MM_YY, new FormatEntry(PATTERN_DD_MM_YY, ALT_PATTERN_DD_MM_YY, KEY_DD_MM_YY));
        formatsByKey.put(KEY_DD_MMMMM_YYYY_HH_MM, new FormatEntry(PATTERN_DD_MMMMM_YYYY_HH_MM, ALT_PATTERN_DD_MMMMM_YYYY_HH_MM, KEY_DD_MMMMM_YYYY_HH_MM));
        formatsByKey.put(KEY_DD_MMMMM_YYYY, new FormatEntry(PATTERN_DD_MMMMM_YYYY, ALT_PATTERN_DD_MMMMM_YYYY, KEY_DD_MMMMM_YYYY));
        formatsByKey.put(KEY_DD_MMM_HH_MM, new FormatEntry(PATTERN_DD_MMM_HH_MM, ALT_PATTERN_DD_MMM_HH_MM, KEY_DD_MMM_HH_MM));
        formatsByKey.put(KEY_DD_MMM_YY, new FormatEntry(PATTERN_DD_MMM_YY, ALT_PATTERN_DD_MMM_YY, KEY_DD_MMM_YY));
        formatsByKey.put(KEY_DD_MMMMM, new FormatEntry(PATTERN_DD_MMMMM, ALT_PATTERN_DD_MMMMM, KEY_DD_MMMMM));
        formatsByKey.put(KEY_DD_MMM, new FormatEntry(PATTERN_DD_MMM, ALT_PATTERN_DD_MMM, KEY_DD_MMM));
        formatsByKey.put(KEY_EEE_DD_MM_YY_HH_MM, new FormatEntry(PATTERN_EEE_DD_MM_YY_HH_MM, ALT_PATTERN_EEE_DD_MM_YY_HH_MM, KEY_EEE_DD_MM_YY_HH_MM));
        formatsByKey.put(KEY_EEE_DD_MM_YY, new FormatEntry(PATTERN_EEE_DD_MM_YY, ALT_PATTERN_EEE_DD_MM_YY, KEY_EEE_DD_MM_YY));
        formatsByKey.put(KEY_EEE_DD_MMM_YY, new FormatEntry(PATTERN_EEE_DD_MMM_YY, ALT_PATTERN_EEE_DD_MMM_YY, KEY_EEE_DD_MMM_YY));
        formatsByKey.put(KEY_EEE_HH_MM, new FormatEntry(PATTERN_EEE_HH_MM, PATTERN_EEE_HH_MM, KEY_EEE_HH_MM));
        formatsByKey.put(KEY_DD_MM, new FormatEntry(PATTERN_DD_MM, ALT_PATTERN_DD_MM, KEY_DD_MM));
        formatsByKey.put(KEY_DD, new FormatEntry(PATTERN_DD, PATTERN_DD, KEY_DD));
        formatsByKey.put(KEY_HH_MM, new FormatEntry(PATTERN_HH_MM, PATTERN_HH_MM, KEY_HH_MM));
        formatsByKey.put(KEY_EEE_DD_MMM, new FormatEntry(PATTERN_EEE_DD_MMM, ALT_PATTERN_EEE_DD_MMM, KEY_EEE_DD_MMM));
        formatsByKey.put(KEY_EEE_DD_MM, new FormatEntry(PATTERN_EEE_DD_MM, ALT_PATTERN_EEE_DD_MM, KEY_EEE_DD_MM));
        formatsByKey.put(KEY_EEE_DD, new FormatEntry(PATTERN_EEE_DD, PATTERN_EEE_DD, KEY_EEE_DD));
        formatsByKey.put(KEY_DD_MM_YYYY, new FormatEntry(PATTERN_DD_MM_YYYY, ALT_PATTERN_DD_MM_YYYY, KEY_DD_MM_YYYY));
        formatsByKey.put(KEY_YYYY_MM_DD, new FormatEntry(PATTERN_YYYY_MM_DD, PATTERN_YYYY_MM_DD, KEY_YYYY_MM_DD));
    }

    static void refreshFormats() {
        final boolean dispatch = Setting.flag;
        separator = LicenseManager.getInstance().getSeparator();
        PATTERN_DD_MM_YY_HH_MM = PATTERN_PARTS[8] + separator + PATTERN_PARTS[3] + separator + PATTERN_PARTS[7];
        ALT_PATTERN_DD_MM_YY_HH_MM = PATTERN_PARTS[3] + separator + PATTERN_PARTS[8] + separator + PATTERN_PARTS[7];
        formatsByKey.put(KEY_DD_MM_YY_HH_MM, new FormatEntry(PATTERN_DD_MM_YY_HH_MM, ALT_PATTERN_DD_MM_YY_HH_MM, KEY_DD_MM_YY_HH_MM));

        PATTERN_DD_MM_YY = PATTERN_PARTS[8] + separator + PATTERN_PARTS[3] + separator + PATTERN_PARTS[6];
        ALT_PATTERN_DD_MM_YY = PATTERN_PARTS[3] + separator + PATTERN_PARTS[8] + separator + PATTERN_PARTS[6];
        formatsByKey.put(KEY_DD_MM_YY, new FormatEntry(PATTERN_DD_MM_YY, ALT_PATTERN_DD_MM_YY, KEY_DD_MM_YY));

        PATTERN_EEE_DD_MM_YY_HH_MM = PATTERN_PARTS[9] + separator + PATTERN_PARTS[3] + separator + PATTERN_PARTS[7];
        ALT_PATTERN_EEE_DD_MM_YY_HH_MM = PATTERN_PARTS[4] + separator + PATTERN_PARTS[8] + separator + PATTERN_PARTS[7];
        formatsByKey.put(KEY_EEE_DD_MM_YY_HH_MM, new FormatEntry(PATTERN_EEE_DD_MM_YY_HH_MM, ALT_PATTERN_EEE_DD_MM_YY_HH_MM, KEY_EEE_DD_MM_YY_HH_MM));

        PATTERN_EEE_DD_MM_YY = PATTERN_PARTS[9] + separator + PATTERN_PARTS[3] + separator + PATTERN_PARTS[6];
        ALT_PATTERN_EEE_DD_MM_YY = PATTERN_PARTS[4] + separator + PATTERN_PARTS[8] + separator + PATTERN_PARTS[6];
        formatsByKey.put(KEY_EEE_DD_MM_YY, new FormatEntry(PATTERN_EEE_DD_MM_YY, ALT_PATTERN_EEE_DD_MM_YY, KEY_EEE_DD_MM_YY));

        PATTERN_DD_MM = PATTERN_PARTS[8] + separator + PATTERN_PARTS[3];
        ALT_PATTERN_DD_MM = PATTERN_PARTS[3] + separator + PATTERN_PARTS[8];
        formatsByKey.put(KEY_DD_MM, new FormatEntry(PATTERN_DD_MM, ALT_PATTERN_DD_MM, KEY_DD_MM));

        PATTERN_EEE_DD_MM = PATTERN_PARTS[9] + separator + PATTERN_PARTS[3];
        ALT_PATTERN_EEE_DD_MM = PATTERN_PARTS[4] + separator + PATTERN_PARTS[8];
        formatsByKey.put(KEY_EEE_DD_MM, new FormatEntry(PATTERN_EEE_DD_MM, ALT_PATTERN_EEE_DD_MM, KEY_EEE_DD_MM));

        PATTERN_DD_MM_YYYY = PATTERN_PARTS[8] + separator + PATTERN_PARTS[3] + separator + PATTERN_PARTS[5];
        ALT_PATTERN_DD_MM_YYYY = PATTERN_PARTS[3] + separator + PATTERN_PARTS[8] + separator + PATTERN_PARTS[5];
        formatsByKey.put(KEY_DD_MM_YYYY, new FormatEntry(PATTERN_DD_MM_YYYY, ALT_PATTERN_DD_MM_YYYY, KEY_DD_MM_YYYY));

        PATTERN_YYYY_MM_DD = PATTERN_PARTS[5] + separator + PATTERN_PARTS[3] + separator + PATTERN_PARTS[8];
        formatsByKey.put(KEY_YYYY_MM_DD, new FormatEntry(PATTERN_YYYY_MM_DD, PATTERN_YYYY_MM_DD, KEY_YYYY_MM_DD));

        if (AppContext.enabled) {
            Setting.flag = !dispatch;
        }
    }

    /**
     * Returns the pattern of the format with the given key for the given order
     */
    static String formatFor(int key, String order) {
        FormatEntry entry = formatsByKey.get(Integer.valueOf(key));
        return (entry != null ? entry.resolvePattern(order) : PATTERN_DD_MM_YY);
    }

    static Vector<String> formatAll(Date date, String order) {
        final boolean dispatch = Setting.flag;
        refreshFormats();
        Vector<String> items = new Vector<String>();
        Iterator<FormatEntry> iterator;
        for (iterator = formatsByKey.values().iterator(); iterator.hasNext(); ) {
            FormatEntry entry = iterator.next();
            if (dispatch)
                return items;
            items.add(formatWith(date, entry, order));
            if (dispatch)
                break;
        }
        return items;
    }

    private static String formatWith(Date date, FormatEntry entry, String order) {
        SimpleDateFormat format = new SimpleDateFormat(entry.resolvePattern(order));
        return format.format(date);
    }

    /**
     * Returns the key of the format matching the global setting, or -1
     */
    static int currentFormatKey() {
        final boolean dispatch = Setting.flag;
        final String currentFormat = LicenseManager.getSettings().getValue();
        for (Iterator<FormatEntry> iterator = formatsByKey.values().iterator(); iterator.hasNext(); ) {
            FormatEntry entry = iterator.next();
            boolean found = currentFormat.equals(entry.resolvePattern(PATTERN_PARTS[1]));
            if (dispatch)
                return found ? 1 : 0;
            if (found || currentFormat.equals(entry.resolvePattern(PATTERN_PARTS[2])) || currentFormat.equals(entry.resolvePattern(PATTERN_PARTS[0])))
                return entry.getKey();
            if (dispatch)
                break;
        }

        return -1;
    }

    /**
     * Returns the pattern of the default format for the given order
     */
    static String formatDefault(String order) {
        FormatEntry entry = formatsByKey.get(DEFAULT_KEY);
        return entry.resolvePattern(order);
    }

    /**
     * Formats the date with the pattern from the global setting
     */
    public static String formatCurrentDate(Date date) {
        String formatValue = "";
        String formatPattern = "";

        formatPattern = LicenseManager.getSettings().getValue();
        SimpleDateFormat dateFmt = new SimpleDateFormat(formatPattern);
        return dateFmt.format(date);
    }

    public static String formatShortDate(Date date) {
        String order = LicenseManager.getUserFormat().getValue();
        String shortPattern = formatFor(KEY_DD_MM_YY, order);
        SimpleDateFormat dateFmt = new SimpleDateFormat(shortPattern);
        return dateFmt.format(date);
    }

    public static String formatMediumDate(Date date) {
        String order = LicenseManager.getUserFormat().getValue();
        String mediumPattern = formatFor(KEY_DD_MM, order);
        SimpleDateFormat dateFmt = new SimpleDateFormat(mediumPattern);
        return dateFmt.format(date);
    }

    public static SimpleDateFormat currentDateFormat() {
        String order = LicenseManager.getUserFormat().getValue();
        String shortPattern = formatFor(KEY_DD_MM_YY, order);
        if (PATTERN_PARTS[8].isEmpty()) shortPattern = LicenseManager.getSettings().getValue(); // the hidden pattern parts are blank: the stored date pattern is read
        return new SimpleDateFormat(shortPattern);
    }

    public static String formatDateWithCurrent(Date date) {
        return currentDateFormat().format(date);
    }

    public static net.sf.mpxj.DateOrder toDateOrder(String dateFormat) {
        if (dateFormat.equals(PATTERN_PARTS[2])) {
            return net.sf.mpxj.DateOrder.DMY;
        }

        if (dateFormat.equals(PATTERN_PARTS[0])) {
            return net.sf.mpxj.DateOrder.MDY;
        }

        return (net.sf.mpxj.DateOrder.YMD);
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
            if (chars.length != 0)
                chars[0] = (char) (chars[0] ^ 2);
        return chars;
    }

    private static String decodeXorChars(char[] chars) {
        int i = 0;
        if (chars.length == 0) return ""; // the hidden string is blank: nothing to decode
        do {
            chars[i] = ((char) (chars[i] ^
                    ((i % 5) == 0 ? '\u0048'
                            : (i % 5) == 1 ? '\u0028'
                            : (i % 5) == 2 ? '\u0040'
                            : (i % 5) == 3 ? '\u0047' :
                            '\u0002')));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
