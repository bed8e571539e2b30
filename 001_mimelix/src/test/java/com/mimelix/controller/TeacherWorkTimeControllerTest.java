/*
 * Opens and then closes slot 20 on today's weekday and checks the JSON of the work time. After
 * opening, the key yyyyMMdd-20 for today holds 09:30, and info shows 30 date titles; after
 * closing, the key is gone.
 */
package com.mimelix.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class TeacherWorkTimeControllerTest extends TeacherSiteTest {

	@Test
	public void openAndCloseASlotOfToday() throws Exception {
		kate("/work/time/index").andExpect(view().name("teacherWorkTime"));
		// getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, matching the weekDay
		// param.
		String day = String.valueOf(LocalDate.now().getDayOfWeek().getValue());
		String slot = "$.timeList['" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "-20']";
		kate("POST /work/time/add", "weekDay", day, "rangeId", "20", "status", "1").andExpect(jsonPath(slot + "[0].time").value("09:30"));
		kate("/work/time/info").andExpect(jsonPath("$.dateTitles.length()").value(30)).andExpect(jsonPath(slot).exists());
		kate("POST /work/time/add", "weekDay", day, "rangeId", "20", "status", "0").andExpect(jsonPath(slot).doesNotExist());
	}
}
