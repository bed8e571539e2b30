/*
 * Walks teacher 50 through the messages: the newest one, a list holding message 50, its detail,
 * then marking it read. That must leave one t_message_read row for message 50, role 2 and user 50.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import org.junit.Test;

public class TeacherMessageControllerTest extends TeacherSiteTest {

	@Test
	public void readMessages() throws Exception {
		kate("/teacher/message/newest").andExpect(model().attribute("message", notNullValue()));
		kate("/teacher/message/list").andExpect(model().attribute("pageObj", hasProperty("pageElements", hasItem(hasProperty("id", is(50))))));
		kate("/teacher/message/detail", "messageId", "50").andExpect(model().attribute("message", hasProperty("title", is("Welcome teachers"))));
		kate("/teacher/message/mark/read", "messageId", "50").andExpect(view().name("teacher/message/mark/read"));
		// count(*) comes back as a Long, hence 1L.
		assertEquals(1L, one("select count(*) from t_message_read where message_id = 50 and role_id = 2 and user_id = 50"));
	}
}
