package com.brabeza.ui;

import java.util.Calendar;
import java.util.GregorianCalendar;

// Date helpers of the filter bar's date ranges.
public class CalendarUtil {

	// moves the calendar to 00:00:00 of its day, or of the first day of its month
	public static void setBoundary(GregorianCalendar cal, boolean monthStart) {
		if(monthStart) {
			cal.set(Calendar.DAY_OF_MONTH, 1);
		}
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	// quarter (1-4) of a zero-based month
	public static int quarterOf(int month) {
		return month / 3 + 1;
	}
}
