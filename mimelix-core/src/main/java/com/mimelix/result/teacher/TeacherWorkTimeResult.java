package com.mimelix.result.teacher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

/** A teacher's half-hour slots of some days, keyed "yyyyMMdd-rangeId" (rangeId 1 = 00:00-00:30 ... 48). */
@Data
public class TeacherWorkTimeResult {
	private List<DateTitle> dateTitles = new ArrayList<>();
	private Map<String, List<TimeItem>> timeList = new LinkedHashMap<>();

	@Data
	@AllArgsConstructor
	public static class DateTitle {
		/** yyyyMMdd, MM-dd, 1 Monday ... 7 Sunday */
		private String date;
		private String dayName;
		private int weekDay;
	}

	/** time = the start, status as t_teacher_work_time */
	@Data
	@AllArgsConstructor
	public static class TimeItem {
		private int rangeId;
		private String time;
		private int status;
	}
}
