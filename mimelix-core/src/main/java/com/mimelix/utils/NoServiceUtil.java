package com.mimelix.utils;

import java.util.Date;

public class NoServiceUtil {

	/** the last second of the day of end, so that a range [start, end] takes in the whole end day */
	public static Date correctDate(Date end) {
		return end == null ? null : DateUtils.parseDateToSecond(DateUtils.formatDateToDay(end) + " 23:59:59");
	}
}
