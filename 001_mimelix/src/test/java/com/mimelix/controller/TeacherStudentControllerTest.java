/*
 * Checks teacher 50's student pages against student 1: the list, his details and courses, his
 * lessons and course 50, and the summaries written for him. Student 90 gets no result in the
 * model.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import org.junit.Test;

public class TeacherStudentControllerTest extends TeacherSiteTest {

	@Test
	public void studentsOfTheTeacher() throws Exception {
		kate("/student/list").andExpect(model().attribute("pageObj", hasProperty("pageElements", contains(hasProperty("stuId", is(1))))));
		kate("/student/detail/infos", "id", "1").andExpect(model().attribute("result", hasProperty("englishName", is("Tom"))));
		kate("/student/info/detail", "stuId", "1").andExpect(model().attribute("result", hasProperty("courses", hasItem(hasProperty("cid", is(50))))));
		// For student 90, neither detail page puts a result in the model.
		kate("/student/detail/infos", "id", "90").andExpect(model().attributeDoesNotExist("result"));
		kate("/student/info/detail", "stuId", "90").andExpect(model().attributeDoesNotExist("result"));
	}

	@Test
	public void lessonsAndCourseOfAStudent() throws Exception {
		kate("/student/detail", "stuId", "1").andExpect(model().attribute("list", hasItem(hasProperty("statusName", is("Completed")))));
		kate("/student/class/detail", "cid", "50").andExpect(model().attribute("pageObj", hasProperty("pageElements", contains(hasProperty("cid", is(50))))));
	}

	@Test
	public void summaries() throws Exception {
		// A summary without content gets flag 1. With content it is saved, and the list then holds
		// only that one summary.
		kate("POST /student/summaryAdd", "stuId", "1").andExpect(model().attribute("messageResult", hasProperty("flag", is(1))));
		kate("POST /student/summaryAdd", "stuId", "1", "content", "Good").andExpect(model().attribute("messageResult", hasProperty("flag", is(0))));
		kate("/student/summaryList", "stuId", "1").andExpect(model().attribute("pageObj", hasProperty("pageElements", contains(hasProperty("content", is("Good"))))));
	}
}
