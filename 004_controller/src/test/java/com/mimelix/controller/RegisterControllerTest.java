/*
 * Drives the student registration endpoints through MockMvc and the test database. It checks which
 * view each page picks for desktop and mobile agents, and how the captcha kept in the session
 * gates the form save. It also follows the mobile flow: a wrong code, then a real SMS code that
 * creates a student, then setting and reusing its password. The save helper builds one complete
 * registration post whose captcha matches the value the test puts in the session, so each call
 * only adds what it varies.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.jayway.jsonpath.JsonPath;
import com.mimelix.service.CommonService;
import com.mimelix.test.BaseTest;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class RegisterControllerTest extends BaseTest {

	/**
	 * A mobile browser User-Agent; sending it makes the register pages and the save answer switch
	 * to their mobile views.
	 */
	private static final String PHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0) Mobile/15E148 MicroMessenger/8.0";

	@Test
	public void pages() throws Exception {
		mvc.perform(get("/register/page")).andExpect(view().name("stuRegister")).andExpect(model().attribute("zones", hasItem("Asia/Shanghai")));
		// Same URL as the line above, but the mobile agent selects the mobile template instead of
		// the desktop one.
		mvc.perform(get("/register/page").header("User-Agent", PHONE)).andExpect(view().name("stuRegisterMobile"));
		mvc.perform(get("/register/rand")).andExpect(view().name("rand"));
		// The recommendId query parameter is bound onto the form model attribute as the integer
		// 30, not as text.
		mvc.perform(get("/register/mobile/page?recommendId=30&recommendType=1")).andExpect(model().attribute("form", hasProperty("recommendId", is(30))));
		mvc.perform(get("/register/service_protol/page")).andExpect(view().name("service_protol"));
		mvc.perform(get("/register/mobile/registerPwd?stuId=7")).andExpect(model().attribute("stuId", "7"));
		mvc.perform(get("/register/mobile/mbRegistFinish")).andExpect(view().name("mbRegistFinish"));
	}

	@Test
	public void saveOnPcAndPhone() throws Exception {
		MockHttpSession s = session(CommonService.RAND, "12");
		// The appended rand adds a second captcha value, so the submitted captcha no longer equals
		// the session's "12". The failed save re-renders the desktop form with its zone and list
		// attributes filled again.
		mvc.perform(save(s, "a@x").param("rand", "1")).andExpect(model().attribute("error", "验证码错误")).andExpect(view().name("stuRegister"))
				.andExpect(model().attribute("zones", hasItem("Asia/Shanghai"))).andExpect(model().attribute("list", not(empty())));
		// The session still holds "12" after the failed attempt, so this save passes and redirects
		// to logout.
		mvc.perform(save(s, "a@x")).andExpect(redirectedUrlPattern("/user/logout*"));
		// The captcha is put back before the next save, so the next save does not depend on what
		// the previous success left in the session.
		s.setAttribute(CommonService.RAND, "12");
		// With the mobile agent, a successful save shows the mobile finish page instead of
		// redirecting.
		mvc.perform(save(s, "b@x").header("User-Agent", PHONE)).andExpect(view().name("mbRegistFinish"));
		// Both accounts exist and carry the helper's time zone, which proves the timezone
		// parameter reaches the student row.
		assertEquals(2L, one("select count(*) from t_login l join t_student s using (login_id) where login_name in ('a@x', 'b@x') and zone = 'Asia/Tokyo'"));
	}

	/**
	 * Builds a valid desktop registration for the given login name with matching passwords and
	 * captcha "12"; the caller must put "12" in the session under CommonService.RAND.
	 */
	private MockHttpServletRequestBuilder save(MockHttpSession s, String name) {
		return post("/register/save").session(s).param("username", name).param("password", "p").param("rePassword", "p").param("rand", "12")
				.param("timezone", "Asia/Tokyo");
	}

	@Test
	public void byMobileThenPassword() throws Exception {
		// The JSON is left open after the code key, so each call appends a code and the closing.
		String body = "{'mobile':'13900000060','recommendId':30,'recommendType':1,'code':'";
		// Code "1" is not the issued one, so the save is refused with the captcha error.
		postJson("/register/mobile/save", null, body + "1'}").andExpect(jsonPath("$.message").value("验证码错误"));
		// With the real code the save succeeds, and $.data carries the new student's id.
		String stuId = JsonPath.read(postJson("/register/mobile/save", null, body + smsCode("13900000060") + "'}").andReturn().getResponse()
				.getContentAsString(), "$.data");
		// The recommendId from the body is stored on the new student row.
		assertEquals(30, one("select recommend_id from t_student where stu_id = ?", stuId));
		String pwd = "{'stuId':" + stuId + ",'password':'p','rePassword':'p'}";
		postJson("/register/mobile/save/password", null, pwd).andExpect(jsonPath("$.data").value("密码设置成功"));
		// A second password set for the same student fails with flag 1.
		postJson("/register/mobile/save/password", null, pwd).andExpect(jsonPath("$.flag").value(1));
		// Logging in by the mobile number returns the same student id, so the number works as the
		// login name.
		postJson("/user/login", null, "{'username':'13900000060','password':'p'}").andExpect(jsonPath("$.stuId").value(stuId));
		jdbc.update("update t_login set mobile = '13900000099' where login_name = '13900000060'"); // his mobile changed
		// The login name still holds the old number, so registering that number again is refused
		// as already used.
		postJson("/register/mobile/save", null, body + smsCode("13900000060") + "'}").andExpect(jsonPath("$.message").value("13900000060已经被使用了"));
	}
}
