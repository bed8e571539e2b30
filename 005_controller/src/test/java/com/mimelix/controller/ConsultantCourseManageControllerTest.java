/*
 * Exercises the sell-course pages (add, edit, list) and the course-package pages. For packages it
 * covers add, student search, save as consultant, soft delete, list, detail, edit and clearing
 * unstarted lessons. Ids such as 20, 21 and student 1 name rows already in the test database; new
 * rows are looked up by name after saving.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.test.BaseTest;

import org.junit.Test;

public class ConsultantCourseManageControllerTest extends BaseTest {

	/**
	 * P prefixes every package endpoint; LIST is the page that package saves forward to.
	 */
	private static final String P = "/course/course/package/", LIST = "/course/course/package/list";

	@Test
	public void sellCourses() throws Exception {
		mvc.perform(get("/course/sell/course/add")).andExpect(view().name("sellCourseAdd"));
		mvc.perform(post("/course/sell/course/add/save").param("name", "Talk 12").param("hours", "12").param("price", "600"))
				.andExpect(jsonPath("$.flag").value(0));
		// The new course's id is generated, so it is found by its unique name.
		String id = one("select id from t_sell_course where name = 'Talk 12'").toString();
		mvc.perform(post("/course/sell/course/edit/save").param("id", id).param("name", "Talk 15").param("hours", "15").param("price", "700"))
				.andExpect(jsonPath("$.flag").value(0));
		// hours is a floating value, so the edited 15 reads back as 15.0.
		mvc.perform(get("/course/sell/course/edit").param("id", id)).andExpect(model().attribute("sellCourse", hasProperty("hours", is(15.0))));
		// Only the renamed course matches the name filter; totalCount is a long, hence 1L.
		mvc.perform(get("/course/sell/course/list").param("name", "Talk 15")).andExpect(model().attribute("pageObj", hasProperty("totalCount", is(1L))));
	}

	@Test
	public void addPackageAsConsultantAndDeleteIt() throws Exception {
		// Order id 20 resolves to the student name shown on the add page.
		mvc.perform(get(P + "add").param("id", "20")).andExpect(model().attribute("stuname", "李雷"));
		mvc.perform(get("/course/search/students").param("name", "汤").param("ids", "20")).andExpect(model().attribute("list", hasItem(hasProperty("stuId", is(1)))));
		mvc.perform(post("/course/course/get/names").param("stuIds", "20")).andExpect(content().string("李雷"));
		// The consultant session matters here, because the saved course records create_by 2, the
		// consultant's login id.
		mvc.perform(post(P + "add/save").session(consultant()).param("orderId", "20").param("classname", "Lilei Math").param("hourPurchase", "20")
				.param("stuIds", "20")).andExpect(forwardedUrl(LIST)).andExpect(model().attribute("message", "添加成功"));
		Object cid = one("select cid from t_course where classname = 'Lilei Math' and create_by = 2");
		// Delete is soft: the row stays and is_delete becomes 1.
		mvc.perform(get(P + "delete").param("cid", cid.toString())).andExpect(jsonPath("$.flag").value(0));
		assertEquals(1, one("select is_delete from t_course where cid = ?", cid));
	}

	@Test
	public void listDetailEditAndTimeClear() throws Exception {
		mvc.perform(get(P + "list").param("name", "李雷"))
				.andExpect(model().attribute("pageObj", hasProperty("pageElements", hasItem(hasProperty("classname", is("Lilei Grammar"))))));
		// Course 20 has one hour used, read back as 1.0.
		mvc.perform(get(P + "detail").param("cid", "20")).andExpect(model().attribute("courseDto", hasProperty("hourUsed", is(1.0))));
		// The edit page exposes the student id as the string "20".
		mvc.perform(get(P + "edit").param("cid", "21")).andExpect(model().attribute("stuid", "20"));
		mvc.perform(post(P + "edit/save").session(consultant()).param("cid", "21").param("classname", "Lilei Talk").param("hourPurchase", "10"))
				.andExpect(forwardedUrl(LIST)).andExpect(model().attribute("message", "保存成功"));
		assertEquals("Lilei Talk", one("select classname from t_course where cid = 21"));
		// The reply reports that one lesson not yet started was cleared from course 20.
		mvc.perform(get(P + "time/clear").param("cid", "20")).andExpect(jsonPath("$.message").value("已清除1节未开始的课"));
	}
}
