/*
 * Drives the login, logout, index and menu endpoints through MockMvc. It checks view names, model
 * attributes, session state and database counters, and often uses an admin() session from
 * BaseTest. The failure paths are checked as well: a wrong password, the wrong role for the page,
 * and no session at all.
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

public class AdminControllerTest extends BaseTest {

	@Test
	public void loginPageAndLogout() throws Exception {
		mvc.perform(get("/user/toLoginPage")).andExpect(view().name("login"));
		MockHttpSession s = admin();
		// Logging out invalidates the given session and returns to the login view.
		mvc.perform(get("/user/loginOut").session(s)).andExpect(view().name("login"));
		assertTrue(s.isInvalid());
	}

	@Test
	public void loginChecksPasswordAndRole() throws Exception {
		// A session held by the test lets it read the user that the login stores under the admin
		// key.
		MockHttpSession s = new MockHttpSession();
		mvc.perform(post("/user/login").session(s).param("username", "admin").param("password", "admin123"))
				.andExpect(redirectedUrl("/user/adminIndex"));
		assertEquals(1, ((UserDto) s.getAttribute(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX)).getLoginId().intValue());
		// The successful login leaves login_count of login 1 at 1.
		assertEquals(1, one("select login_count from t_login where login_id = 1"));
		mvc.perform(post("/user/login").param("username", "admin").param("password", "x"))
				.andExpect(view().name("login")).andExpect(model().attribute("message", "账号或者密码错误"));
		// The password is correct but the account may not use the admin login, so the error view
		// is shown rather than the login view.
		mvc.perform(post("/user/login").param("username", "amy@mimelix.example").param("password", "test123"))
				.andExpect(view().name("error")).andExpect(model().attribute("message", "请使用正确的用户角色登录"));
	}

	@Test
	public void loginAndGetUserInfo() throws Exception {
		// The JSON login answers code 0 with a role and a display name. The admin account gets
		// code 1 and no roleId (see the last request).
		mvc.perform(post("/user/login-and-get-user-info").param("username", "john@mimelix.example").param("password", "test123"))
				.andExpect(jsonPath("$.code").value(0)).andExpect(jsonPath("$.roleId").value(2)).andExpect(jsonPath("$.displayName").value("John Smith"));
		mvc.perform(post("/user/login-and-get-user-info").param("username", "amy@mimelix.example").param("password", "test123"))
				.andExpect(jsonPath("$.displayName").value("Amy"));
		mvc.perform(post("/user/login-and-get-user-info").param("username", "admin").param("password", "admin123"))
				.andExpect(jsonPath("$.code").value(1)).andExpect(jsonPath("$.roleId").doesNotExist());
	}

	@Test
	public void indexDefaultAndForgetPassword() throws Exception {
		mvc.perform(get("/user/adminIndex").session(admin())).andExpect(model().attribute("sessionUser", hasProperty("loginName", is("admin"))));
		// paras holds the teacher count as a string, and cals holds entries titled by package and
		// teacher name.
		mvc.perform(get("/user/default").session(admin())).andExpect(view().name("default"))
				.andExpect(model().attribute("paras", hasItemInArray(one("select count(*) from t_teacher").toString())))
				.andExpect(model().attribute("cals", hasItem(hasProperty("title", is("Tom English John Smith")))));
		// Without a session the page falls back to the login view.
		mvc.perform(get("/user/default")).andExpect(view().name("login"));
		mvc.perform(get("/user/forget/password")).andExpect(view().name("default"));
	}

	@Test
	public void menuOfTheAdminRole() throws Exception {
		// Menu urls are built with the request's context path. The first entry's url is a no-op
		// script and carries the "更多" label.
		mvc.perform(post("/admin/user/menu").session(admin()).contextPath("/admin"))
				.andExpect(jsonPath("$[0].url").value("javascript:return false;"))
				.andExpect(jsonPath("$[?(@.id == '5')].url").value("/admin/message/list"))
				.andExpect(jsonPath("$[0].more").value("更多"));
		// Without a logged-in session the menu is an empty JSON array.
		mvc.perform(post("/user/menu")).andExpect(jsonPath("$").isEmpty());
	}
}
