/*
 * Lists, edits and soft-deletes an order. The stored money, status, pay type and pay time are
 * checked after the edit.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.test.BaseTest;

import org.junit.Test;

public class AdminOrderManageControllerTest extends BaseTest {

	@Test
	public void listEditSaveAndDelete() throws Exception {
		mvc.perform(get("/order/list").param("stuName", "汤").param("status", "0"))
				.andExpect(model().attribute("pageObj", hasProperty("pageElements", hasItem(hasProperty("sellCourseName", is("English 20h"))))));
		mvc.perform(get("/order/edit").param("id", "10")).andExpect(model().attribute("sellCourseOrder", hasProperty("stuName", is("汤姆"))));
		mvc.perform(post("/order/edit/save").param("id", "10").param("money", "1800").param("status", "1").param("payType", "2"));
		// pay_time > 0 yields 1, so marking the order paid stored a pay time.
		assertEquals("1800.00 1 2 1", one("select concat_ws(' ', money, status, pay_type, pay_time > 0) from t_sell_course_order where id = 10"));
		// Saving the already paid order as paid again is answered with flag 1.
		mvc.perform(post("/order/edit/save").param("id", "10").param("status", "1")).andExpect(jsonPath("$.flag").value(1));
		// The delete only sets is_delete, and the row is still there to check.
		mvc.perform(get("/order/delete").param("id", "10")).andExpect(jsonPath("$.flag").value(0));
		assertEquals(1, one("select is_delete from t_sell_course_order where id = 10"));
	}
}
