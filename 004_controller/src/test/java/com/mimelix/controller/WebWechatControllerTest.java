/*
 * A GET to the message endpoint with an echostr parameter must return that value unchanged as the
 * response body.
 */
package com.mimelix.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import org.junit.Test;

public class WebWechatControllerTest extends WechatSiteTest {

	@Test
	public void echoesTheEchostr() throws Exception {
		mvc.perform(get("/web/new/message").param("echostr", "e70")).andExpect(content().string("e70"));
	}
}
