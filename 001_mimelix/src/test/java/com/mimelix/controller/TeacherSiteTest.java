/*
 * Base for the teacher-site controller tests. Each request made through kate carries a session
 * that holds teacher 50 under the teacher login key, loaded from the database on each call.
 */
package com.mimelix.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.mysql.mapper.TTeacherDao;
import com.mimelix.test.BaseTest;

import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Kate: teacher 50 of test-data.sql. */
public abstract class TeacherSiteTest extends BaseTest {

	protected MockHttpSession kate() {
		return session(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX, wac.getBean(TTeacherDao.class).findOne(50));
	}

	/** GET url (or "POST url") with name, value pairs as Kate */
	protected ResultActions kate(String url, String... params) throws Exception {
		// The five-character prefix "POST " selects a POST of the rest of the url; any other
		// string is a GET of the whole url.
		MockHttpServletRequestBuilder request = url.startsWith("POST ") ? post(url.substring(5)) : get(url);
		// Params come as name, value pairs, so an odd count makes params[i + 1] run past the end.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request.session(kate()));
	}
}
