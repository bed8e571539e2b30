/*
 * Covers consultant login and its refusals, the pages around it, logout, the home page's
 * unread-message pick and the role menu. A successful login stores a UserDto under the consultant
 * session key. The other tests use the base class's consultant() session, which stands for login
 * id 2.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.otherbean.UserDto;
import com.mimelix.test.BaseTest;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class ConsultantControllerTest extends BaseTest {

	@Test
	public void loginOnlyAsConsultant() throws Exception {
		MockHttpSession s = new MockHttpSession();
		// Passing our own session lets the test read the stored user after the redirect.
		mvc.perform(post("/user/login").session(s).param("username", "amy@mimelix.example").param("password", "test123"))
				.andExpect(redirectedUrl("/user/adminIndex"));
		UserDto u = (UserDto) s.getAttribute(MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX);
		// Joining the two values checks login id 2 and consultant flag 1 in one assertion.
		assertEquals("2 1", u.getLoginId() + " " + u.getIsConsultant());
		// Valid credentials of a non-consultant account give the error page with the wrong-role
		// message, not a session.
		mvc.perform(post("/user/login").param("username", "admin").param("password", "admin123"))
				.andExpect(view().name("error")).andExpect(model().attribute("message", "请使用正确的用户角色登录"));
		// A wrong password returns to the login page with the credential error.
		mvc.perform(post("/user/login").param("username", "amy@mimelix.example").param("password", "x"))
				.andExpect(view().name("login")).andExpect(model().attribute("message", "账号或者密码错误"));
	}

	@Test
	public void pagesAndLogout() throws Exception {
		mvc.perform(get("/user/toLoginPage")).andExpect(view().name("login"));
		mvc.perform(get("/user/adminIndex").session(consultant())).andExpect(model().attribute("sessionUser", hasProperty("loginId", is(2))));
		mvc.perform(get("/user/forget/password")).andExpect(view().name("default"));
		MockHttpSession s = consultant();
		mvc.perform(get("/user/loginOut").session(s)).andExpect(view().name("login"));
		// Logout invalidates the very session it was given.
		assertTrue(s.isInvalid());
	}

	@Test
	public void homeShowsAnUnreadMessageOfTheLast30Days() throws Exception {
		// Marks every existing message as read by user 1 under role 4, so only the messages
		// inserted below can be unread; insert ignore skips pairs already marked.
		jdbc.update("insert ignore into t_message_read (message_id, role_id, user_id) select id, 4, 1 from t_message");
		// At 40 days old this message falls outside the 30-day window, so no messageId is set,
		// while paras still has four entries.
		jdbc.update("insert into t_message (id, title, create_time) values (80, 'Old', now() - interval 40 day)");
		mvc.perform(get("/user/default").session(consultant())).andExpect(model().attributeDoesNotExist("messageId"))
				.andExpect(model().attribute("paras", arrayWithSize(4)));
		jdbc.update("insert into t_message (id, title) values (81, 'New')");
		// Message 81 is unread and inside the window, so the home page offers it.
		mvc.perform(get("/user/default").session(consultant())).andExpect(model().attribute("messageId", 81));
		// Without a consultant session the home page falls back to the login view.
		mvc.perform(get("/user/default")).andExpect(view().name("login"));
	}

	@Test
	public void menuOfTheConsultantRole() throws Exception {
		// The menu urls are prefixed with the request's context path, for example id 64 becomes
		// "/c/student/list". Id 60 gets a do-nothing javascript url, and id 75 carries the "more"
		// label.
		mvc.perform(post("/c/user/menu").session(consultant()).contextPath("/c"))
				.andExpect(jsonPath("$[?(@.id == '60')].url").value("javascript:return false;"))
				.andExpect(jsonPath("$[?(@.id == '64')].url").value("/c/student/list"))
				.andExpect(jsonPath("$[?(@.id == '75')].more").value("更多"));
		// Without a session the menu is an empty JSON array.
		mvc.perform(post("/user/menu")).andExpect(jsonPath("$").isEmpty());
	}
}
