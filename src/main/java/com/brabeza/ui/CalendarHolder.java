/*
 * Keeps one time zone, set from an id decoded once at class load, and two Calendar snapshots that
 * each refresh method replaces with the current moment in that zone.
 */
package com.brabeza.ui;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHolder {
    private static final String zoneId;
    /**
     * An id that TimeZone does not recognise gives the GMT zone.
     */
    TimeZone timeZone = TimeZone.getTimeZone(zoneId);

    Calendar startCalendar;

    Calendar endCalendar;

    static {
        // decodes the stored time zone id
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ "V1wS(".charAt(i % 5));
        }
        zoneId = new String(chars).intern();
    }

    public void refreshStart() {
        // Replaces the reference, so holders of the previous start calendar keep the old instant.
        startCalendar = Calendar.getInstance(timeZone);
    }

    public void refreshEnd() {
        endCalendar = Calendar.getInstance(timeZone);
    }
}
