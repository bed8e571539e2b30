package com.mimelix.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import com.mimelix.test.BaseTest;

import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Tom: student 1 of test-data.sql, logged in on the WeChat site. */
public abstract class WechatSiteTest extends BaseTest {

	/** GET url (or "POST url") with name, value pairs as Tom */
	protected ResultActions tom(String url, String... params) throws Exception {
		// "POST " is 5 characters long and is stripped before the path.
		MockHttpServletRequestBuilder request = url.startsWith("POST ") ? post(url.substring(5)) : get(url);
		// params are name, value pairs. An odd count throws ArrayIndexOutOfBoundsException on the
		// last name.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// Every request carries Tom's WeChat session.
		return mvc.perform(request.session(wechat()));
	}
}
