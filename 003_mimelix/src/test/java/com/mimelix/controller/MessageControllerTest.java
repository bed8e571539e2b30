/*
 * Walks one message through create, update, view, search and delete as the admin. Every later
 * request uses the row ID read back after the first save. The title search matches substrings:
 * Holi finds the renamed Holidays, while none finds nothing. Deleting only sets is_delete.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.test.BaseTest;

import org.junit.Test;

public class MessageControllerTest extends BaseTest {

	@Test
	public void addEditListAndDelete() throws Exception {
		mvc.perform(get("/message/add")).andExpect(view().name("message/add"));
		// Without an id the save inserts a row, tagged with the admin's login_id 1, which the
		// lookup below relies on.
		mvc.perform(post("/message/saveOrUpdate").session(admin()).param("title", "Holiday").param("content", "No lessons"))
				.andExpect(redirectedUrl("/message/list"));
		Object id = one("select id from t_message where title = 'Holiday' and login_id = 1");
		// With the id present, the same endpoint updates that row instead of adding one.
		mvc.perform(post("/message/saveOrUpdate").session(admin()).param("id", id.toString()).param("title", "Holidays").param("content", "x"));
		mvc.perform(get("/message/edit").param("id", id.toString())).andExpect(model().attribute("message", hasProperty("title", is("Holidays"))));
		mvc.perform(get("/message/detail").param("id", id.toString())).andExpect(view().name("message/detail"));
		mvc.perform(get("/message/list").param("title", "Holi")).andExpect(model().attribute("pageObj", hasProperty("totalCount", is(1L))));
		mvc.perform(get("/message/list").param("title", "none")).andExpect(model().attribute("pageObj", hasProperty("pageElements", empty())));
		mvc.perform(get("/message/delete").session(admin()).param("id", id.toString())).andExpect(redirectedUrl("/message/list"));
		assertEquals(1, one("select is_delete from t_message where id = ?", id));
	}
}
