/*
 * The page search lists the leave of student Tom. Confirming multiple leave 50 then answers ok,
 * sets the leave's status to 1 and moves lesson 51 to 200003, while lesson 52 stays at 200001.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import org.junit.Test;

public class TeacherMultipleLeaveControllerTest extends TeacherSiteTest {

	@Test
	public void confirmPutsTheLessonsOnLeave() throws Exception {
		kate("/teacher/multiple-leaves/page-search")
				.andExpect(model().attribute("multipleLeavesPageSearchResult", hasProperty("pageElements", contains(hasProperty("stuName", is("Tom"))))));
		kate("POST /teacher/multiple-leaves/comfirm", "id", "50").andExpect(content().string("ok"));
		assertEquals(1, one("select status from t_multiple_leave where id = 50"));
		assertEquals(200003, one("select status from t_coursesession where sessionid = 51"));
		assertEquals(200001, one("select status from t_coursesession where sessionid = 52"));
	}
}
