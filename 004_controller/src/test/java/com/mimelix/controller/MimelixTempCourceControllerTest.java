/*
 * Books a lesson into a teacher's slot two days ahead. It then checks the session's new time and
 * note and the teacher's work-time rows. Booking the same slot again must fail. The second test
 * reads teacher lists filtered by subject and grade.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class MimelixTempCourceControllerTest extends WechatSiteTest {

	@Test
	public void bookALessonInAFreeSlot() throws Exception {
		LocalDate day = LocalDate.now().plusDays(2);
		// The work-time table is keyed by the day in yyyyMMdd form followed by -21. This path
		// reads the status of that key's first slot.
		String key = "$.workTimeTale.timeList['" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + "-21'][0].status";
		tom("/tempCourse/selcetTime", "teaId", "0", "cid", "70").andExpect(jsonPath("$.courseSessionId").value(70))
				.andExpect(jsonPath("$.duration").value(2)).andExpect(jsonPath(key).value(1));
		// Course 21 reports a duration of 0.
		tom("/tempCourse/selcetTime", "teaId", "0", "cid", "21").andExpect(jsonPath("$.duration").value(0));
		// Passing teaId 0 for course 70 puts teacher 1 in the model.
		tom("/tempCourse/teacherPage", "cid", "70", "teaId", "0").andExpect(model().attribute("teaId", 1));
		// The confirm page turns a yyyyMMdd-HH:mm value into yyyy-MM-dd HH:mm:ss.
		tom("/tempCourse/confirmPage", "date", day.format(DateTimeFormatter.BASIC_ISO_DATE) + "-10:00", "cid", "70", "teaId", "1", "courseSessionId", "70")
				.andExpect(model().attribute("date", day + " 10:00:00"));
		String[] add = { "date", day + " 10:00:00", "cid", "70", "teaId", "1", "courseSessionId", "70", "remark", "r" };
		tom("POST /tempCourse/add", add).andExpect(content().string("OK"));
		assertEquals(day + " 10:00:00 r", one("select concat_ws(' ', starttime, note) from t_coursesession where sessionid = 70"));
		// Booking sets both work-time rows 70 and 71 to status 2, joined in id order.
		assertEquals("2 2", one("select group_concat(status order by id separator ' ') from t_teacher_work_time where id between 70 and 71"));
		// Posting the identical booking again answers failed.
		tom("POST /tempCourse/add", add).andExpect(content().string("failed"));
	}

	@Test
	public void otherTeachers() throws Exception {
		// The JSON path filter picks the teacher with ID 1 and expects the grade name 普通.
		tom("/tempCourse/teachers", "subject", "100001", "teacherType", "300002").andExpect(jsonPath("$.pageElements[?(@.teacherId == 1)].type").value("普通"));
		tom("/tempCourse/teachersPage", "cid", "70").andExpect(model().attribute("courseTeacherType", "普通"))
				.andExpect(model().attribute("types", not(hasItem(hasProperty("dictname", is("拒绝"))))));
	}
}
