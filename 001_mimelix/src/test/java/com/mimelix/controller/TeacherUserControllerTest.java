/*
 * Covers the teacher user controller: login and its remember-me cookie, logout, the profile that
 * the home page sends to first, the menu, and changing or mailing a new password.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.utils.PasswordUtil;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

public class TeacherUserControllerTest extends TeacherSiteTest {

	@Test
	public void loginTeachersOnlyAndLogout() throws Exception {
		mvc.perform(get("/user/login/index")).andExpect(view().name("telogin"));
		MockHttpSession s = new MockHttpSession();
		// With remember true, a successful login puts the teacher in the session and sets an
		// httpOnly talkillap cookie whose value is the password given.
		mvc.perform(post("/user/login").session(s).param("username", "john@mimelix.example").param("password", "test123").param("remember", "true"))
				.andExpect(model().attribute("messageResult", hasProperty("flag", is(0)))).andExpect(cookie().value("talkillap", "test123"))
				.andExpect(cookie().httpOnly("talkillap", true));
		assertNotNull(s.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX));
		// A second account with the same password gets flag 1, and no cookie is set.
		mvc.perform(post("/user/login").param("username", "amy@mimelix.example").param("password", "test123"))
				.andExpect(model().attribute("messageResult", hasProperty("flag", is(1)))).andExpect(cookie().doesNotExist("talkillap"));
		mvc.perform(get("/user/loginOut").session(s));
		assertNull(s.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX));
	}

	@Test
	public void indexNeedsAPhotoThenProfileSavesIt() throws Exception {
		MockHttpSession s = kate();
		// Before the update, the index forwards to /user/personal/info, which asks to complete the
		// profile. After a multipart update with a photo, first name and birthday, the index
		// renders with noticeId, messageId and tLogin.
		mvc.perform(get("/user/index").session(s)).andExpect(forwardedUrl("/user/personal/info"));
		mvc.perform(get("/user/personal/info").session(s)).andExpect(model().attribute("message", startsWith("Please complete")));
		mvc.perform(multipart("/user/personal/info/update").file(new MockMultipartFile("fileItem", "k.jpg", "", new byte[] { 7 })).session(s)
				.param("firstName", "Katy").param("birthday", "1990-05-01")).andExpect(view().name("index"));
		assertEquals("Katy", one("select first_name from t_teacher where teacher_id = 50 and birthday = '1990-05-01'"));
		mvc.perform(get("/user/index").session(s)).andExpect(model().attributeExists("noticeId", "messageId", "tLogin"));
	}

	@Test
	public void menuHidesTwoNodesAndLinksTheForum() throws Exception {
		// Under context path /t, nodes 24 and 25 are missing and node 33's url gets the /t prefix.
		// Node 49 links to the forum login with the e-mail, role 2 and display name URL-encoded,
		// and opens with target _blank.
		mvc.perform(get("/t/user/menuList").contextPath("/t").session(teacher())).andExpect(jsonPath("$[?(@.id in ['24', '25'])]").isEmpty())
				.andExpect(jsonPath("$[?(@.id == '33')].url").value("/t/student/list"))
				.andExpect(jsonPath("$[?(@.id == '49')].url").value("https://forum.mimelix.example/login?username=john%40mimelix.example&roleId=2&displayName=John+Smith"))
				.andExpect(jsonPath("$[?(@.id == '49')].target").value("_blank"));
	}

	@Test
	public void changeAndFindPassword() throws Exception {
		mvc.perform(get("/user/toChangePasswordPage")).andExpect(view().name("changePasswordPage"));
		// Without confirmPassword the flag is "2"; with a confirmPassword equal to newPassword it
		// is "0".
		kate("POST /user/passwordUpdate", "oldPassword", "test123", "newPassword", "a").andExpect(model().attribute("flag", "2"));
		kate("POST /user/passwordUpdate", "oldPassword", "test123", "newPassword", "b", "confirmPassword", "b").andExpect(model().attribute("flag", "0"));
		mvc.perform(get("/user/to/find/password/page")).andExpect(model().attribute("type", 2));
		mvc.perform(post("/user/findpwd").param("username", "kate@mimelix.example")).andExpect(view().name("telogin"));
		// The greedy regex keeps only the text after the newest mail's last ": ". encrypt2 of that
		// text must equal login 50's stored login_pwd.
		String mail = stub.messages().get(stub.messages().size() - 1);
		assertEquals(one("select login_pwd from t_login where login_id = 50"), PasswordUtil.encrypt2(mail.replaceAll("(?s).*: ", "").trim()));
	}
}
