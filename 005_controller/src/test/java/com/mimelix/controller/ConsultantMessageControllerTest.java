/*
 * Checks a consultant's message list, newest-unread pick, mark-read, detail and read state. The
 * checks go against t_message_read rows keyed by message, role 4 and user 1.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.test.BaseTest;

import org.junit.Test;

public class ConsultantMessageControllerTest extends BaseTest {

	/**
	 * M prefixes the message endpoints; READ counts user 1's role-4 read marks for the message id
	 * appended to it.
	 */
	private static final String M = "/consultant/message/", READ = "select count(*) from t_message_read where role_id = 4 and user_id = 1 and message_id = ";

	@Test
	public void readStateOfEachMessage() throws Exception {
		// Every existing message is marked read first, so only 82 and 83 start unread.
		jdbc.update("insert ignore into t_message_read (message_id, role_id, user_id) select id, 4, 1 from t_message");
		jdbc.update("insert into t_message (id, title, content) values (82, 'Holiday', 'No lessons'), (83, 'Party', 'Friday')");
		mvc.perform(get(M + "list").session(consultant())).andExpect(model().attribute("pageObj",
				hasProperty("pageElements", hasItem(allOf(hasProperty("title", is("Party")), hasProperty("isRead", is(0)))))));
		// Of the two unread messages, newest returns 83.
		mvc.perform(get(M + "newest").session(consultant())).andExpect(model().attribute("message", hasProperty("id", is(83))));
		mvc.perform(get(M + "mark/read").session(consultant()).param("messageId", "83")).andExpect(view().name("consultant/message/mark/read"));
		assertEquals(1L, one(READ + 83));
		mvc.perform(get(M + "detail").session(consultant()).param("messageId", "82"))
				.andExpect(model().attribute("message", hasProperty("content", is("No lessons"))));
		// Opening the detail a second time leaves the count at 1, so repeated reads add no extra
		// mark.
		mvc.perform(get(M + "detail").session(consultant()).param("messageId", "82"));
		assertEquals(1L, one(READ + 82));
		// With both new messages read, newest finds nothing.
		mvc.perform(get(M + "newest").session(consultant())).andExpect(model().attribute("message", nullValue()));
		// Read marks are per user: user 10 has none for message 82.
		assertEquals(0L, one(READ.replace("user_id = 1", "user_id = 10") + 82));
	}
}
