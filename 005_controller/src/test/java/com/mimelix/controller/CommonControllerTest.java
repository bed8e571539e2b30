/*
 * Checks that the upload-token endpoint returns a token starting with the configured access key
 * followed by a colon.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.test.BaseTest;

import org.junit.Test;

public class CommonControllerTest extends BaseTest {

	@Test
	public void qiniuUploadToken() throws Exception {
		mvc.perform(get("/common/qiniu/uptoken/get")).andExpect(jsonPath("$.uptoken", startsWith("YOUR_ACCESS_KEY:")));
	}
}
