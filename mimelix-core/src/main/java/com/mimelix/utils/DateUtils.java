/*
 * Static helpers for java.util.Date in the JVM's default zone: each format or parse builds its own
 * SimpleDateFormat, format maps null to "" and parse maps bad or null text to null.
 */
package com.mimelix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

	/** hour and minute options of the lesson time selects */
	public static List<String> hours = new ArrayList<>();
	/**
	 * Quarter-hour options 00, 15, 30, 45; hours holds 00 to 23.
	 */
	public static List<String> minuts = new ArrayList<>();

	static {
		for (int h = 0; h < 24; h++) {
			hours.add(String.format("%02d", h));
		}
		for (int m = 0; m < 60; m += 15) {
			minuts.add(String.format("%02d", m));
		}
	}

	public static String formatDate(Date date, String pattern) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}

	public static String formatDateToDay(Date date) {
		return formatDate(date, "yyyy-MM-dd");
	}

	public static String formatDateToSecond(Date date) {
		return formatDate(date, "yyyy-MM-dd HH:mm:ss");
	}

	/** compact timestamp for file names */
	public static String formatDateToSecond2(Date date) {
		return formatDate(date, "yyyyMMddHHmmss");
	}

	public static Date parseDate(String text, String pattern) {
		try {
			// Parsing is lenient by default: month 13 rolls into the next year, and text after the
			// pattern is ignored.
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException | NullPointerException e) {
			return null;
		}
	}

	public static Date parseDateToDay(String text) {
		return parseDate(text, "yyyy-MM-dd");
	}

	public static Date parseDateToSecond(String text) {
		return parseDate(text, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Calendar.add carries and clamps: adding a month to a 31st lands on the 30th when the next
	 * month has 30 days.
	 */
	public static Date addTimeByType(Date date, int calendarField, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(calendarField, amount);
		return c.getTime();
	}

	/** the last second of the month of date */
	public static Date getMonthEndDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// getActualMaximum fits the month, giving 29 in a leap February; zeroed milliseconds make
		// the end exactly 23:59:59.000.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** yyyy-MM-dd -> the last second of that month, yyyy-MM-dd HH:mm:ss */
	public static String getMonthEndDay(String date) {
		Date d = parseDateToDay(date);
		return d == null ? null : formatDateToSecond(getMonthEndDay(d));
	}

	public static int getNowSeconds() {
		// The int cast overflows once the seconds since the epoch pass Integer.MAX_VALUE.
		return (int) (System.currentTimeMillis() / 1000);
	}
}
