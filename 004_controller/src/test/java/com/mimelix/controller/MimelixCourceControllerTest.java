/*
 * Covers the student-facing course pages of the WeChat site. These are login through a WeChat
 * code, weekly calendars, course detail, lesson info, asking for leave, and the student's
 * summaries. Most requests go through the inherited tom helper. The summary test builds its own
 * session.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.mysql.mapper.TStudentDao;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class MimelixCourceControllerTest extends WechatSiteTest {

	@Test
	public void courseCenterLogsInByTheWechatCode() throws Exception {
		// With no t_wechat row binding the code's openid to a login, the course center shows the
		// login view.
		mvc.perform(get("/course/courseCenter").param("code", "c70")).andExpect(view().name("newLogin"));
		// o0f2... is the stand-in's openid of the code c70
		jdbc.update("insert into t_wechat (id, user_id, role_id, login_id, openid) values (70, 1, 1, 4, 'o0f243f3be92932b7bc653ac46e835ec2')");
		// Once the openid is bound to login 4, the same code logs in: the session gains the WeChat
		// login attribute. The state value cid-70 yields cid 70 in the model.
		mvc.perform(get("/course/courseCenter").param("code", "c70").param("type", "2").param("state", "cid-70"))
				.andExpect(model().attribute("courseCenterResult", hasProperty("courses", hasItem(hasProperty("hourLeft", is(10.0))))))
				.andExpect(model().attribute("cid", "70")).andExpect(request().sessionAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX, notNullValue()));
	}

	@Test
	public void weeksDetailAndLeave() throws Exception {
		// The week pages take their date as year, month and day with Chinese markers and a
		// trailing dash.
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy年MM月dd-");
		// Each pair holds a request and a day offset from today, one with a POST prefix eight days
		// ahead and one five days back. Both weeks must include session 70.
		for (String[] week : new String[][] { { "POST /course/beforeWeek", "8" }, { "/course/afterWeek", "-5" } }) {
			tom(week[0], "showDate", LocalDate.now().plusDays(Long.parseLong(week[1])).format(f))
					.andExpect(model().attribute("coursesessionCalender", hasProperty("lessons", hasItem(hasProperty("sessionid", is(70))))));
		}
		tom("/course/courseDetail", "cid", "70").andExpect(model().attribute("courseDetailResult", hasProperty("lessons", hasSize(1))));
		tom("POST /course/session/info", "sessionid", "70").andExpect(jsonPath("$.data.classname").value("Tom Phonics"));
		// A successful leave request sets session 70 to status 200003.
		tom("POST /course/updateCourseStatus", "sessionid", "70").andExpect(jsonPath("$.data").value("请假成功"));
		assertEquals(200003, one("select status from t_coursesession where sessionid = 70"));
		// Session 20 is refused with the message that this course cannot take leave.
		tom("POST /course/updateCourseStatus", "sessionid", "20").andExpect(jsonPath("$.data").value("该课程不能请假"));
	}

	@Test
	public void summariesOfTheStudent() throws Exception {
		// The session holds the student loaded by TStudentDao.findOne(30) under the WeChat login
		// attribute.
		mvc.perform(get("/course/studentSummaryList").session(session(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX,
				wac.getBean(TStudentDao.class).findOne(30)))).andExpect(model().attribute("studentSummaryList", hasItem(hasProperty("content", is("Good progress")))));
	}
}
