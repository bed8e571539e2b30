/*
 * Covers the sale courses and the course packages. The tests create a package from an order, edit,
 * renew and configure it, add and remove extra students, award hours and clear lessons. Package
 * saves need the one-time token that opening a package page puts into the session. After a
 * successful save or a rejected form the token changes, so a test must reopen a page, or take the
 * new token from the model, before the next save. Soft deletes and derived prices are checked
 * directly in the database.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.test.BaseTest;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class AdminCourseManageControllerTest extends BaseTest {

	/**
	 * LIST is the view a successful package save redirects to.
	 */
	private static final String P = "/course/course/package/", LIST = "redirect:" + P + "list";

	/** a save of the page just opened in session s, with its token */
	private static MockHttpServletRequestBuilder save(MockHttpSession s, String url, String cid) {
		// Reads the token that is in s when the builder is made, so the matching page must already
		// have been opened in s.
		return post(P + url).session(s).param("token", (String) s.getAttribute("token")).param("cid", cid);
	}

	@Test
	public void sellCourses() throws Exception {
		mvc.perform(get("/course/sell/course/add")).andExpect(view().name("sellCourseAdd"));
		// Flag 0 means the save succeeded.
		mvc.perform(post("/course/sell/course/add/save").param("name", "Group 24").param("type", "100002").param("hours", "24")
				.param("price", "1200")).andExpect(jsonPath("$.flag").value(0));
		String id = one("select id from t_sell_course where name = 'Group 24'").toString();
		// The edit omits type, and the edit page below still shows 100002, so the type is kept.
		mvc.perform(post("/course/sell/course/edit/save").param("id", id).param("name", "Group 30").param("hours", "30").param("price", "1500"))
				.andExpect(jsonPath("$.flag").value(0));
		mvc.perform(get("/course/sell/course/edit").param("id", id))
				.andExpect(model().attribute("sellCourse", allOf(hasProperty("hours", is(30.0)), hasProperty("type", is(100002)))));
		// The name filter matches a part of the name: "Group 3" finds "Group 30".
		mvc.perform(get("/course/sell/course/list").param("name", "Group 3")).andExpect(model().attribute("pageObj", hasProperty("totalCount", is(1L))));
		// A name that is only a blank is refused with a message.
		mvc.perform(post("/course/sell/course/add/save").param("name", " ").param("hours", "1")).andExpect(jsonPath("$.message").value("请填写课程名称"));
	}

	@Test
	public void addPackageFromAnOrderAndDeleteIt() throws Exception {
		MockHttpSession s = admin();
		// Opening the page for order 20 fills in its student and the hours of the course that was
		// sold, and stores a token.
		mvc.perform(get(P + "add").session(s).param("id", "20")).andExpect(model().attribute("stuname", "李雷"))
				.andExpect(model().attribute("sellCourse", hasProperty("hours", is(20.0))));
		mvc.perform(post("/course/course/get/names").param("stuIds", "20, 1")).andExpect(content().string("汤姆,李雷"));
		// A blank class name re-renders the form for order 20. The new token is taken from the
		// model, because the token in the session has been replaced.
		Object token = mvc.perform(save(s, "add/save", null).param("orderId", "20").param("classname", " ")).andExpect(model().attribute("message", "请填写班级名称"))
				.andExpect(model().attribute("sellCourseOrder", hasProperty("id", is(20)))).andReturn().getModelAndView().getModel().get("token");
		// The saved price is the unit price times the hours: 20 × 99.5 = 1990. The package is
		// linked back to order 20 and enrolls student 20.
		mvc.perform(post(P + "add/save").session(s).param("token", (String) token).param("orderId", "20").param("classname", "Lilei Math").param("hourPurchase", "20")
				.param("price", "99.5").param("stuIds", "20")).andExpect(view().name(LIST));
		Object cid = one("select cid from t_course where classname = 'Lilei Math' and total_price = 1990");
		assertEquals(cid, one("select cid from t_sell_course_order where id = 20"));
		assertEquals(20, one("select stu_id from t_course_student where cid = ?", cid));
		// The token was used by the successful save, so posting with the session token again is
		// refused as a duplicate.
		mvc.perform(save(s, "add/save", null).param("classname", "x")).andExpect(model().attribute("message", "请不要重复提交数据"));
		// Reopening the page issues a fresh token for the next save.
		mvc.perform(get(P + "add").session(s));
		// Unknown student 999 keeps the add view with the "choose a student" message.
		mvc.perform(save(s, "add/save", null).param("classname", "x").param("hourPurchase", "1").param("stuIds", "999"))
				.andExpect(view().name("coursePackageAdd")).andExpect(model().attribute("message", "请选择学生"));
		// Deleting marks the package is_delete = 1. A second delete of the same package answers
		// flag 1.
		mvc.perform(get(P + "delete").param("cid", cid.toString())).andExpect(jsonPath("$.flag").value(0));
		assertEquals(1, one("select is_delete from t_course where cid = ?", cid));
		mvc.perform(get(P + "delete").param("cid", cid.toString())).andExpect(jsonPath("$.flag").value(1));
	}

	@Test
	public void listsRecordsAndTimeClear() throws Exception {
		mvc.perform(get(P + "list").param("name", "李雷").param("type", "100001"))
				.andExpect(model().attribute("pageObj", hasProperty("pageElements", hasItem(hasProperty("classname", is("Lilei Grammar"))))));
		// Package 20 shows 2.0 hours booked in this list. The detail shows 1.0 used and 0.0 left.
		mvc.perform(get("/course/course/error/package/list").param("name", "Lilei"))
				.andExpect(model().attribute("pageObj", hasProperty("pageElements", contains(hasProperty("hourBooked", is(2.0))))));
		mvc.perform(get(P + "record/detail").param("cid", "20"))
				.andExpect(model().attribute("pageObj", hasProperty("pageElements", hasItem(hasProperty("statusName", is("已完成"))))));
		mvc.perform(get(P + "detail").param("cid", "20"))
				.andExpect(model().attribute("courseDto", allOf(hasProperty("hourUsed", is(1.0)), hasProperty("hourLeft", is(0.0)))));
		// Clearing removes the one lesson of package 20 that has not started, and the same search
		// then finds nothing.
		mvc.perform(get(P + "time/clear").param("cid", "20")).andExpect(jsonPath("$.message").value("已清除1节未开始的课"));
		mvc.perform(get("/course/course/error/package/list").param("name", "Lilei"))
				.andExpect(model().attribute("pageObj", hasProperty("totalCount", is(0L))));
		mvc.perform(get("/course/test")).andExpect(content().string("success"));
	}

	@Test
	public void editRenewAndSettings() throws Exception {
		MockHttpSession s = admin();
		// Sale course 20 is still offered on the edit page after its status is set to 0.
		jdbc.update("update t_sell_course set status = 0 where id = 20");
		mvc.perform(get(P + "edit").session(s).param("cid", "21")).andExpect(model().attribute("englishName", 1))
				.andExpect(model().attribute("result", hasProperty("sellCourses", hasItem(hasProperty("id", is(20))))))
				.andExpect(model().attribute("stuid", "20")).andExpect(model().attribute("sellCourseName", "English 20"));
		// The edit recomputes the total: 10 hours × 50 = 500.00.
		mvc.perform(save(s, "edit/save", "21").param("classname", "Lilei Talk").param("hourPurchase", "10").param("price", "50"))
				.andExpect(view().name(LIST));
		assertEquals("500.00", one("select total_price from t_course where cid = 21").toString());
		mvc.perform(get(P + "renew").session(s).param("cid", "21")).andExpect(model().attribute("instance", hasProperty("classname", is("Lilei Talk"))));
		mvc.perform(get(P + "setting").param("cid", "21")).andExpect(model().attribute("result", hasProperty("renewNotice", is(0))));
		mvc.perform(post(P + "setting/save").param("cid", "21").param("renewNotice", "1").param("notes", "call"))
				.andExpect(content().string("保存成功"));
		assertEquals("call", one("select notes from t_course where cid = 21 and renew_notice = 1"));
	}

	@Test
	public void studentsOfAPackage() throws Exception {
		MockHttpSession s = admin();
		mvc.perform(get("/course/search/students").param("name", "汤").param("ids", "20"))
				.andExpect(model().attribute("list", contains(hasProperty("stuId", is(1)))));
		mvc.perform(get(P + "student/add").session(s).param("cid", "20")).andExpect(view().name("coursePackageStudentAdd"));
		// A student added to an existing package is stored as extra (is_extra = 1).
		mvc.perform(save(s, "add/student/save", "20").param("stuIds", "1")).andExpect(view().name(LIST));
		assertEquals(1, one("select is_extra from t_course_student where cid = 20 and stu_id = 1"));
		mvc.perform(get(P + "student/del").session(s).param("cid", "20")).andExpect(model().attribute("stuid", "20,1"));
		mvc.perform(get("/course/search/students/del").param("ids", "20,1")).andExpect(model().attribute("list", hasSize(2)));
		// Removing "20,1" removes only the extra student 1, so package 20 keeps student 20.
		mvc.perform(save(s, "delete/student/save", "20").param("stuIds", "20,1")).andExpect(view().name(LIST));
		assertEquals("20", one("select group_concat(stu_id) from t_course_student where cid = 20"));
		mvc.perform(get(P + "student/del").session(s).param("cid", "20"));
		// Removing the original student alone is refused, and the page stays on the delete view.
		mvc.perform(save(s, "delete/student/save", "20").param("stuIds", "20")).andExpect(view().name("coursePackageStudentDel"))
				.andExpect(model().attribute("message", "只能删除额外添加的学生"));
	}

	@Test
	public void awardHours() throws Exception {
		mvc.perform(get(P + "award").param("cid", "21")).andExpect(model().attribute("instance", hasProperty("classid", is("2601012100"))));
		// Zero hours are refused. A positive value goes to the confirm page first and is written
		// only by award/save.
		mvc.perform(post(P + "award/confirm").param("cid", "21").param("hours", "0")).andExpect(view().name("coursePackageAddAward"))
				.andExpect(model().attribute("message", "请填写大于0的奖励课时"));
		mvc.perform(post(P + "award/confirm").param("cid", "21").param("hours", "2.5")).andExpect(view().name("coursePackageAddAwardConfirm"))
				.andExpect(model().attribute("instance", hasProperty("hours", is(2.5))));
		mvc.perform(post(P + "award/save").param("cid", "21").param("hours", "2.5")).andExpect(view().name(LIST));
		assertEquals(2.5, one("select hour_awarded from t_course where cid = 21"));
		// An unknown package id is answered with "课包不存在".
		mvc.perform(post(P + "award/save").param("cid", "99").param("hours", "1")).andExpect(model().attribute("message", "课包不存在"));
	}
}
