/*
 * A dated, named value with no setters. Ordering goes by date alone, while equality and hash go by
 * the integer code alone. So two events on the same day can differ, and two with the same code are
 * equal whatever their dates.
 */
package com.brabeza.ui;

import java.util.Date;

public class TimelineEvent implements Comparable {
    private Date date;
    private String name;
    private float value;
    private int code;

    /**
     * Built once when the class loads; toString uses both entries as separators.
     */
    private static final String[] strings = {
            decode(""),
            decode("")};

    // Strings are stored XOR-scrambled with a five-step key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interned, so equal decoded texts share one String instance.
        return new String(chars).intern();
    }

    public TimelineEvent(Date date, String name, float value, int code) {
        this.date = date;
        // A null name stays null; any other is trimmed, so " Build " is stored as "Build".
        if (null != name) this.name = name.trim();
        this.value = value;
        this.code = code;
    }

    public Date getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public float getValue() {
        return value;
    }

    public String toString() {
        return strings[0] + name + strings[1] + date + strings[1] + value + "";
    }

    public int compareTo(Object o) {
        // Needs another TimelineEvent with a non-null date; anything else throws.
        return date.compareTo(((TimelineEvent) o).date);
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;
        if (code != ((TimelineEvent) o).code) return false;
        return true;
    }

    public int hashCode() {
        return code;
    }
}
