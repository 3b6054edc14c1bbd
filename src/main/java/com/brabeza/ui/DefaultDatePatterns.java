/*
 * Builds, once at class load, the long and short text of each DateTimePattern id and files them as
 * Translation objects in a map keyed by that id. Many patterns are two or three parts joined by
 * one shared separator, which is restored and passed through TextUtil.resolve. Every part goes
 * through xorChars and then decodeString. translate hands a string to the Translation stored under
 * defaultId. The public fields expose each id and its pattern text for direct reads.
 */
package com.brabeza.ui;

import java.util.HashMap;

import com.brabeza.DateTimePattern;

/**
 * This class contains the day-first and month-first date and time patterns of each date format; translate gives the default format's pattern for a date order.
 */

public class DefaultDatePatterns {
    /**
     * Keyed by DateTimePattern value. It is filled only in the static block and read by translate.
     */
    private static HashMap<Integer, Translation> translations = new HashMap<Integer, Translation>();
    /**
     * Resolved once and inserted between the parts of every multi-part pattern.
     */
    private static String separator;
    public static final int ddMmYyHhMmId;
    public static String ddMmYyHhMmLong;
    public static String ddMmYyHhMmShort;
    public static final int ddMmYyId;
    public static String ddMmYyLong;
    public static String ddMmYyShort;
    public static final int ddMmmmmYyyyHhMmId;
    public static String ddMmmmmYyyyHhMmLong;
    public static String ddMmmmmYyyyHhMmShort;
    public static final int ddMmmmmYyyyId;
    public static String ddMmmmmYyyyLong;
    public static String ddMmmmmYyyyShort;
    public static final int ddMmmHhMmId;
    public static String ddMmmHhMmLong;
    public static String ddMmmHhMmShort;
    public static final int ddMmmYyId;
    public static String ddMmmYyLong;
    public static String ddMmmYyShort;
    public static final int ddMmmmmId;
    public static String ddMmmmmLong;
    public static String ddMmmmmShort;
    public static final int ddMmmId;
    public static String ddMmmLong;
    public static String ddMmmShort;
    public static final int eeeDdMmYyHhMmId;
    public static String eeeDdMmYyHhMmLong;
    public static String eeeDdMmYyHhMmShort;
    public static final int eeeDdMmYyId;
    public static String eeeDdMmYyLong;
    public static String eeeDdMmYyShort;
    public static final int eeeDdMmmYyId;
    public static String eeeDdMmmYyLong;
    public static String eeeDdMmmYyShort;
    public static final int eeeHhMmId;
    public static String eeeHhMmPattern;
    public static final int ddMmId;
    public static String ddMmLong;
    public static String ddMmShort;
    public static final int ddId;
    public static String ddPattern;
    public static final int hhMmId;
    public static String hhMmPattern;
    public static final int eeeDdMmmId;
    public static String eeeDdMmmLong;
    public static String eeeDdMmmShort;
    public static final int eeeDdMmId;
    public static String eeeDdMmLong;
    public static String eeeDdMmShort;
    public static final int eeeDdId;
    public static String eeeDdPattern;
    public static final int ddMmYyyyId;
    public static String ddMmYyyyLong;
    public static String ddMmYyyyShort;
    public static final int yyyyMmDdId;
    public static String yyyyMmDdPattern;
    /**
     * Set to the DD_MM_YY id, so translate always uses that entry.
     */
    private final static int defaultId;

    // Patterns are assembled from obfuscated parts joined by the separator
    static {
        // The separator must be set before anything else, because every later multi-part pattern
        // concatenates it.
        separator = TextUtil.resolve(decodeString(xorChars("")));
        ddMmYyHhMmId = DateTimePattern.DD_MM_YY_HH_MM.getValue();
        // Three parts with two separators between them. For example, parts of 2, 2 and 2
        // characters with a 1-character separator give 8 characters.
        ddMmYyHhMmLong = decodeString(xorChars("")) + separator + decodeString(xorChars("")) + separator
                + decodeString(xorChars(""));
        ddMmYyHhMmShort = decodeString(xorChars("")) + separator + decodeString(xorChars("")) + separator
                + decodeString(xorChars(""));
        ddMmYyId = DateTimePattern.DD_MM_YY.getValue();
        ddMmYyLong = decodeString(xorChars("")) + separator + decodeString(xorChars("")) + separator
                + decodeString(xorChars(""));
        ddMmYyShort = decodeString(xorChars("")) + separator + decodeString(xorChars("")) + separator
                + decodeString(xorChars(""));
        ddMmmmmYyyyHhMmId = DateTimePattern.DD_MMMMM_YYYY_HH_MM.getValue();
        // Restored as a single part, with no separator inserted.
        ddMmmmmYyyyHhMmLong = decodeString(xorChars(""));
        ddMmmmmYyyyHhMmShort = decodeString(xorChars(""));
        ddMmmmmYyyyId = DateTimePattern.DD_MMMMM_YYYY.getValue();
        ddMmmmmYyyyLong = decodeString(xorChars(""));
        ddMmmmmYyyyShort = decodeString(xorChars(""));
        ddMmmHhMmId = DateTimePattern.DD_MMM_HH_MM.getValue();
        ddMmmHhMmLong = decodeString(xorChars(""));
        ddMmmHhMmShort = decodeString(xorChars(""));
        ddMmmYyId = DateTimePattern.DD_MMM_YY.getValue();
        ddMmmYyLong = decodeString(xorChars(""));
        ddMmmYyShort = decodeString(xorChars(""));
        ddMmmmmId = DateTimePattern.DD_MMMMM.getValue();
        ddMmmmmLong = decodeString(xorChars(""));
        ddMmmmmShort = decodeString(xorChars(""));
        ddMmmId = DateTimePattern.DD_MMM.getValue();
        ddMmmLong = decodeString(xorChars(""));
        ddMmmShort = decodeString(xorChars(""));
        eeeDdMmYyHhMmId = DateTimePattern.EEE_DD_MM_YY_HH_MM.getValue();
        eeeDdMmYyHhMmLong = decodeString(xorChars("")) + separator + decodeString(xorChars("")) + separator
                + decodeString(xorChars(""));
        eeeDdMmYyHhMmShort = decodeString(xorChars("")) + separator + decodeString(xorChars("")) + separator
                + decodeString(xorChars(""));
        eeeDdMmYyId = DateTimePattern.EEE_DD_MM_YY.getValue();
        eeeDdMmYyLong = decodeString(xorChars("")) + separator + decodeString(xorChars("")) + separator
                + decodeString(xorChars(""));
        eeeDdMmYyShort = decodeString(xorChars("")) + separator + decodeString(xorChars("")) + separator
                + decodeString(xorChars(""));
        eeeDdMmmYyId = DateTimePattern.EEE_DD_MMM_YY.getValue();
        eeeDdMmmYyLong = decodeString(xorChars(""));
        eeeDdMmmYyShort = decodeString(xorChars(""));
        eeeHhMmId = DateTimePattern.EEE_HH_MM.getValue();
        eeeHhMmPattern = decodeString(xorChars(""));
        ddMmId = DateTimePattern.DD_MM.getValue();
        // Two parts with one separator between them.
        ddMmLong = decodeString(xorChars("")) + separator + decodeString(xorChars(""));
        ddMmShort = decodeString(xorChars("")) + separator + decodeString(xorChars(""));
        ddId = DateTimePattern.DD.getValue();
        ddPattern = decodeString(xorChars(""));
        hhMmId = DateTimePattern.HH_MM.getValue();
        hhMmPattern = decodeString(xorChars(""));
        eeeDdMmmId = DateTimePattern.EEE_DD_MMM.getValue();
        eeeDdMmmLong = decodeString(xorChars(""));
        eeeDdMmmShort = decodeString(xorChars(""));
        eeeDdMmId = DateTimePattern.EEE_DD_MM.getValue();
        eeeDdMmLong = decodeString(xorChars("")) + separator + decodeString(xorChars(""));
        eeeDdMmShort = decodeString(xorChars("")) + separator + decodeString(xorChars(""));
        eeeDdId = DateTimePattern.EEE_DD.getValue();
        eeeDdPattern = decodeString(xorChars(""));
        ddMmYyyyId = DateTimePattern.DD_MM_YYYY.getValue();
        ddMmYyyyLong = decodeString(xorChars("")) + separator + decodeString(xorChars("")) + separator
                + decodeString(xorChars(""));
        ddMmYyyyShort = decodeString(xorChars("")) + separator + decodeString(xorChars("")) + separator
                + decodeString(xorChars(""));
        yyyyMmDdId = DateTimePattern.YYYY_MM_DD.getValue();
        yyyyMmDdPattern = decodeString(xorChars("")) + separator + decodeString(xorChars("")) + separator
                + decodeString(xorChars(""));
        // Assigned only after the ids are read, so it holds the DD_MM_YY value rather than a
        // default 0.
        defaultId = ddMmYyId;

        // Each Translation takes the long text, the short text and the id. put replaces any
        // earlier entry with an equal key, so ids sharing one value would keep only the last one
        // registered.
        translations.put(ddMmYyHhMmId, new Translation(ddMmYyHhMmLong, ddMmYyHhMmShort, ddMmYyHhMmId));
        translations.put(ddMmYyId, new Translation(ddMmYyLong, ddMmYyShort, ddMmYyId));
        translations.put(ddMmmmmYyyyHhMmId,
                new Translation(ddMmmmmYyyyHhMmLong, ddMmmmmYyyyHhMmShort, ddMmmmmYyyyHhMmId));
        translations.put(ddMmmmmYyyyId, new Translation(ddMmmmmYyyyLong, ddMmmmmYyyyShort, ddMmmmmYyyyId));
        translations.put(ddMmmHhMmId, new Translation(ddMmmHhMmLong, ddMmmHhMmShort, ddMmmHhMmId));
        translations.put(ddMmmYyId, new Translation(ddMmmYyLong, ddMmmYyShort, ddMmmYyId));
        translations.put(ddMmmmmId, new Translation(ddMmmmmLong, ddMmmmmShort, ddMmmmmId));
        translations.put(ddMmmId, new Translation(ddMmmLong, ddMmmShort, ddMmmId));
        translations.put(eeeDdMmYyHhMmId, new Translation(eeeDdMmYyHhMmLong, eeeDdMmYyHhMmShort, eeeDdMmYyHhMmId));
        translations.put(eeeDdMmYyId, new Translation(eeeDdMmYyLong, eeeDdMmYyShort, eeeDdMmYyId));
        translations.put(eeeDdMmmYyId, new Translation(eeeDdMmmYyLong, eeeDdMmmYyShort, eeeDdMmmYyId));
        // Patterns with a single form pass the same text as both long and short.
        translations.put(eeeHhMmId, new Translation(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmId));
        translations.put(ddMmId, new Translation(ddMmLong, ddMmShort, ddMmId));
        translations.put(ddId, new Translation(ddPattern, ddPattern, ddId));
        translations.put(hhMmId, new Translation(hhMmPattern, hhMmPattern, hhMmId));
        translations.put(eeeDdMmmId, new Translation(eeeDdMmmLong, eeeDdMmmShort, eeeDdMmmId));
        translations.put(eeeDdMmId, new Translation(eeeDdMmLong, eeeDdMmShort, eeeDdMmId));
        translations.put(eeeDdId, new Translation(eeeDdPattern, eeeDdPattern, eeeDdId));
        translations.put(ddMmYyyyId, new Translation(ddMmYyyyLong, ddMmYyyyShort, ddMmYyyyId));
        translations.put(yyyyMmDdId, new Translation(ddMmYyyyLong, ddMmYyyyShort, ddMmYyyyId));
    }

    static String translate(String s) {
        // The defaultId entry is put in the static block, which finishes before translate can be
        // called, so the lookup finds it.
        return translations.get(DefaultDatePatterns.defaultId).translate(s);
    }

    /**
     * Runs before decodeString and changes only a one-character input, XORing it with 28. Empty
     * and longer inputs come back as the same array, unchanged.
     */
    private static char[] xorChars(String s) {
        char[] k = s.toCharArray();
        char[] value = k;
        if (value.length == 0) return k; // the hidden string is blank: nothing to decode
        if (value.length >= 2)
            return k;
        // decodeString then XORs position 0 with 17, so a one-character part ends up XORed with 28
        // ^ 17 = 13 overall.
        value[0] ^= 28;
        return k;
    }

    /**
     * XORs the array in place with a five-value key chosen by index mod 5. Overwriting the
     * caller's array is harmless here, since each call gets a fresh array from toCharArray.
     */
    private static String decodeString(char[] k) {
        char[] ch = k;

        int len = ch.length;
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    ch[i] ^= 17;
                    break;
                case 1:
                    ch[i] ^= 23;
                    break;
                case 2:
                    ch[i] ^= 122;
                    break;
                case 3:
                    ch[i] ^= 84;
                    break;
                default:
                    ch[i] ^= 28;
                    break;
            }
        }
        // Interning makes equal patterns share one String instance.
        return new String(ch).intern();
    }

}
