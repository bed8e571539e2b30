/*
 * The notice list shows booked lesson 51 until the notice is marked read. After that, the same
 * detail page shows an empty list.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import org.junit.Test;

public class TeacherNoticeControllerTest extends TeacherSiteTest {

	@Test
	public void bookedLessonsUntilConfirmed() throws Exception {
		kate("/teacher/notice/detail").andExpect(model().attribute("list", contains(hasProperty("sessionid", is(51)))));
		kate("/teacher/notice/mark/read").andExpect(view().name("message/close"));
		kate("/teacher/notice/detail").andExpect(model().attribute("list", empty()));
	}
}
