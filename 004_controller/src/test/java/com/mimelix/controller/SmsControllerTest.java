/*
 * Asks the SMS endpoint for a code, then checks the text captured by the stub, the stored code,
 * the error for an empty number and the CORS preflight answer.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.test.BaseTest;

import org.junit.Test;

public class SmsControllerTest extends BaseTest {

	@Test
	public void sendCode() throws Exception {
		postJson("/sms/send/code", null, "{'mobile':'13900000061'}").andExpect(jsonPath("$.data").value("验证码已发送"));
		// The code message is the most recent one the stub captured.
		String sms = stub.messages().get(stub.messages().size() - 1);
		assertThat(sms, startsWith("SMS 13900000061 "));
		// The regex keeps the last six-digit run that has a non-digit on each side. For example,
		// text ending in " 123456." yields "123456", which must equal the stored code.
		assertEquals(sms.replaceAll(".*\\D(\\d{6})\\D.*", "$1"), one("select code from t_sms_code where mobile = '13900000061'"));
		postJson("/sms/send/code", null, "{'mobile':''}").andExpect(jsonPath("$.message").value("发送短信错误"));
		// A preflight from another origin is answered with the wildcard allow-origin header.
		mvc.perform(options("/sms/send/code").header("Origin", "http://pc.example").header("Access-Control-Request-Method", "POST"))
				.andExpect(header().string("Access-Control-Allow-Origin", "*"));
	}
}
