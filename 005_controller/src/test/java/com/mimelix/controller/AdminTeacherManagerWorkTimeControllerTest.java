/*
 * Inserts a work-time slot for teacher 1 on today's date and checks that the consultant's
 * work-time JSON places it in the right cell. It also checks that the index page loads the
 * teacher.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.test.BaseTest;
import com.mimelix.utils.DateUtils;

import java.util.Date;

import org.junit.Test;

public class AdminTeacherManagerWorkTimeControllerTest extends BaseTest {

	@Test
	public void workTimeOfATeacher() throws Exception {
		// Today's date is used so that the slot falls inside the window the info endpoint returns.
		String day = DateUtils.formatDate(new Date(), "yyyyMMdd");
		jdbc.update("insert into t_teacher_work_time (teacher_id, day, week_day, time_range_id, status) values (1, ?, 1, 20, 1)", day);
		// The window has 30 date titles. timeList is keyed by day, a dash and the time range id,
		// so today's date followed by "-20" holds the inserted slot with status 1.
		mvc.perform(get("/teacher/manage/work/time/info/1").session(consultant())).andExpect(jsonPath("$.dateTitles.length()").value(30))
				.andExpect(jsonPath("$.timeList['" + day + "-20'][0].status").value(1));
		// The index page is requested without a consultant session and still renders the teacher
		// named in the model.
		mvc.perform(get("/teacher/manage/work/time/index/1")).andExpect(view().name("teacherWorkTime"))
				.andExpect(model().attribute("teacher", hasProperty("firstName", is("John"))));
	}
}
