/*
 * Adds, edits, lists and soft-deletes a consultant through the controller. Each step is checked by
 * reading the matching login row joined to the consultant row.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.test.BaseTest;

import org.junit.Test;

public class AdminCourseConsultantControllerTest extends BaseTest {

	/**
	 * Joins login name, role id, login delete flag and consultant delete flag, but only while the
	 * password still equals md5 of "pw". "c@x400" therefore reads as login c@x, role 4, neither
	 * row deleted.
	 */
	static final String LOGIN = "select concat(login_name, role_id, l.is_delete, c.is_delete) from t_login l join t_consultant c using (login_id)"
			+ " where consultant_id = ? and login_pwd = md5('pw')";

	@Test
	public void addEditListAndDelete() throws Exception {
		mvc.perform(get("/consultant/add")).andExpect(view().name("courseConsultantAdd"));
		mvc.perform(post("/consultant/add/save").param("ename", "Cody").param("email", "c@x").param("password", "pw"));
		Object id = one("select consultant_id from t_consultant where e_name = 'Cody'");
		assertEquals("c@x400", one(LOGIN, id));
		// The blank password keeps the old one: LOGIN still matches md5('pw') after the e-mail
		// changes to d@x.
		mvc.perform(post("/consultant/edit/save").param("consultantId", id.toString()).param("ename", "Cy").param("email", "d@x").param("password", ""));
		assertEquals("d@x400", one(LOGIN, id));
		mvc.perform(get("/consultant/edit").param("id", id.toString())).andExpect(model().attribute("courseConsultant", hasProperty("eName", is("Cy"))));
		mvc.perform(get("/consultant/list").param("name", "d@x")).andExpect(model().attribute("pageObj", hasProperty("totalCount", is(1L))));
		mvc.perform(get("/consultant/delete").param("id", id.toString()));
		// Deleting sets both delete flags to 1 ("d@x411"), and the rows remain.
		assertEquals("d@x411", one(LOGIN, id));
	}

	@Test
	public void loginNamesStayUnique() throws Exception {
		// Flag 1 means the save was refused because the login name is already taken, both on add
		// and when an edit changes the e-mail to an existing login.
		mvc.perform(post("/consultant/add/save").param("email", "bob@x").param("password", "x")).andExpect(jsonPath("$.flag").value(1));
		mvc.perform(post("/consultant/edit/save").param("consultantId", "10").param("email", "amy@mimelix.example")).andExpect(jsonPath("$.flag").value(1));
	}
}
