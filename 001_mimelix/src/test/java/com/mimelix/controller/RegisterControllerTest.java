/*
 * Drives teacher registration. The page lists countries and the rand view renders. Save checks the
 * session's code first, then registers the e-mail as a teacher (role 2) with the uploaded photo. A
 * second save of the same e-mail is refused.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.service.CommonService;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

public class RegisterControllerTest extends TeacherSiteTest {

	@Test
	public void pageAndRand() throws Exception {
		mvc.perform(get("/register/page")).andExpect(model().attribute("list", hasItem(hasProperty("enName", is("Canada")))));
		mvc.perform(get("/register/rand")).andExpect(view().name("rand"));
	}

	@Test
	public void saveChecksTheCode() throws Exception {
		MockHttpSession s = new MockHttpSession();
		s.setAttribute(CommonService.RAND, "1234");
		// A code of 9 does not match the session's 1234, so the save is refused with Wrong code.
		mvc.perform(save(s).param("rand", "9")).andExpect(model().attribute("error", "Wrong code"));
		mvc.perform(save(s).param("rand", "1234").param("firstName", "Ann")).andExpect(model().attribute("message", "Registered"));
		assertThat((String) one("select avatar from t_teacher t join t_login l using (login_id) where login_name = 'ann@x.example' and role_id = 2"), endsWith(".png"));
		// The code is set again so that the third save passes the code check and fails on the
		// e-mail that the second save took.
		s.setAttribute(CommonService.RAND, "1234");
		mvc.perform(save(s).param("rand", "1234")).andExpect(model().attribute("error", "E-mail empty or taken"));
	}

	/**
	 * Builds a multipart save with matching passwords and a one-byte me.png as fileItem; the
	 * stored avatar then ends in .png.
	 */
	private MockMultipartHttpServletRequestBuilder save(MockHttpSession s) {
		return (MockMultipartHttpServletRequestBuilder) multipart("/register/save").file(new MockMultipartFile("fileItem", "me.png", "", new byte[] { 1 }))
				.session(s).param("username", "ann@x.example").param("password", "pw").param("rePassword", "pw");
	}
}
