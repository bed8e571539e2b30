/*
 * Covers teacher 50's course pages, asserting on the model each controller fills: home and
 * timetable, the status change of a lesson with a comment for its students, and the teaching
 * records with their feedback.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import java.math.BigDecimal;

import org.junit.Test;

public class TeacherCourseControllerTest extends TeacherSiteTest {

	@Test
	public void indexAndTimetable() throws Exception {
		kate("/course/teacherIndex").andExpect(model().attribute("result", allOf(hasProperty("studentCount", is(1L)),
				hasProperty("lessons", contains(hasProperty("sessionid", is(52)))))));
		kate("/course/teaching/schedual").andExpect(model().attribute("result", hasProperty("lessons", hasItem(hasProperty("students", is("Tom"))))));
		kate("POST /course/teaching/schedual/update").andExpect(view().name("teacherSchedual"));
	}

	@Test
	public void statusOfALessonWithAComment() throws Exception {
		// The status list offered for lesson 52 must leave out status 200003.
		kate("/course/toModifystustatus", "sessionid", "52").andExpect(model().attribute("result", hasProperty("classname", is("Tom with Kate"))))
				.andExpect(model().attribute("classStatusList", not(hasItem(hasProperty("status", is(200003))))));
		// A save with status 200007 and no comment gets flag 1. The save with 200002 and a comment
		// is applied, and its text is then listed as feeback under lesson 52.
		kate("POST /course/saveModifyStatus", "sessionid", "52", "status", "200007").andExpect(model().attribute("messageResult", hasProperty("flag", is(1))));
		kate("POST /course/saveModifyStatus", "sessionid", "52", "status", "200002", "comments", "Well done")
				.andExpect(model().attribute("result", hasProperty("status", is(200002))));
		kate("/course/stuComment/list", "sessionid", "52").andExpect(model().attribute("comments", contains(hasProperty("feeback", is("Well done")))));
	}

	@Test
	public void teachingRecordsAndFeedback() throws Exception {
		// The records total 5.00 in money, and lesson 50 is the only element of the page.
		kate("/course/teaching/list").andExpect(model().attribute("totalMoney", new BigDecimal("5.00")))
				.andExpect(model().attribute("pageObj", hasProperty("pageElements", contains(hasProperty("sessionid", is(50))))));
		kate("/course/stuFeedback/list", "sessionid", "50").andExpect(model().attribute("feedbacks", contains(hasProperty("stuName", is("Tom")))));
	}
}
