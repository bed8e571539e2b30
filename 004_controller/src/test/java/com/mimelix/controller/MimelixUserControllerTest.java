/*
 * Tests the student account endpoints of the WeChat site: pages, password and code login with
 * openid binding, logout, password reset by mobile, and profile edits. Sessions are built by hand.
 * of(stuId) holds a TStudent with only its ID set. Other tests start from an openid, from the
 * random-code attribute, or from no session. Valid SMS codes are taken from smsCode for the mobile
 * in question.
 */
package com.mimelix.controller;

import static com.mimelix.constant.MimelixConstant.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.mysql.domain.TStudent;
import com.mimelix.service.CommonService;
import com.mimelix.test.BaseTest;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class MimelixUserControllerTest extends BaseTest {

	/** the WeChat site's session of student stuId */
	private MockHttpSession of(int stuId) {
		TStudent student = new TStudent();
		// Only stuId is set, so this session identifies a student without carrying any other
		// fields.
		student.setStuId(stuId);
		return session(SESSION_WECHAT_LOGIN_PREFIX, student);
	}

	@Test
	public void pages() throws Exception {
		mvc.perform(get("/user/toLoginPage")).andExpect(view().name("newLogin"));
		mvc.perform(get("/user/login/index")).andExpect(view().name("newLogin"));
		mvc.perform(get("/user/find/password/by/mobile/page")).andExpect(model().attribute("type", 1));
		mvc.perform(get("/user/mobile/findpwdByMobilePageNext?mobile=139")).andExpect(model().attribute("mobile", "139"));
		mvc.perform(get("/user/rand")).andExpect(view().name("rand"));
		mvc.perform(get("/user/info/modify/page?stuId=62").session(of(60))).andExpect(model().attribute("city", "北京市")).andExpect(model().attribute("eMail", "sue@mimelix.example"));
		mvc.perform(get("/user/info/modify/mobile/page/one?stuId=62").session(of(60))).andExpect(model().attribute("mobile", "13800000060"));
		mvc.perform(get("/user/info/modify/mobile/pageTwo?stuId=60")).andExpect(model().attribute("stuId", "60"));
		mvc.perform(get("/user/info/modify/email/page?stuId=60")).andExpect(view().name("modifyEmailPage"));
	}

	@Test
	public void loginBindsWechatAndLogout() throws Exception {
		// A send-box row for student 60 is seeded so the test can see the login write the openid
		// there too.
		jdbc.update("insert into t_send_box (type, ref_id, stu_id) values ('test', 60, 60)");
		// The session starts with only an openid, which a successful login binds to the student.
		MockHttpSession s = session(SESSION_WECHAT_OPENID_PREFIX, "oSue");
		postJson("/user/login", s, "{'username':'sue@mimelix.example','password':'test123'}").andExpect(jsonPath("$.code").value("1"))
				.andExpect(jsonPath("$.stuId").value("60")).andExpect(jsonPath("$.per").value("0"));
		// The login stores student 60 in the session under the WeChat login attribute.
		assertEquals(60, ((TStudent) s.getAttribute(SESSION_WECHAT_LOGIN_PREFIX)).getStuId().intValue());
		// One query confirms that the openid was stored both in t_wechat for login 60 and in the
		// send-box row.
		assertEquals("oSue oSue", one("select concat(w.openid, ' ', b.openid) from t_wechat w, t_send_box b where w.login_id = 60 and b.stu_id = 60"));
		postJson("/user/login", s, "{'username':'sue@mimelix.example','password':'x'}").andExpect(jsonPath("$.code").value("0"));
		// Another account's credentials end in the error view rather than a JSON code.
		postJson("/user/login", s, "{'username':'john@mimelix.example','password':'test123'}").andExpect(view().name("error"));
		// Logout removes the login attribute, and the count below shows that the openid is cleared
		// from t_wechat.
		mvc.perform(get("/user/logout").session(s)).andExpect(view().name("newLogin"));
		assertNull(s.getAttribute(SESSION_WECHAT_LOGIN_PREFIX));
		assertEquals(0L, one("select count(openid) from t_wechat where login_id = 60"));
	}

	@Test
	public void loginByCode() throws Exception {
		MockHttpSession s = new MockHttpSession();
		// A valid code logs in student 61, and a wrong code answers 0. A valid code for the third
		// mobile answers 3.
		postJson("/user/login/by/code", s, "{'mobile':'13800000061','code':'" + smsCode("13800000061") + "'}").andExpect(jsonPath("$.stuId").value("61"));
		postJson("/user/login/by/code", s, "{'mobile':'13800000061','code':'0'}").andExpect(jsonPath("$.code").value("0"));
		postJson("/user/login/by/code", s, "{'mobile':'13800000003','code':'" + smsCode("13800000003") + "'}").andExpect(jsonPath("$.code").value("3"));
	}

	@Test
	public void passwordByMobile() throws Exception {
		// Random code 5 sits in the session under CommonService.RAND, so rand=5 passes with flag
		// 0.
		MockHttpSession s = session(CommonService.RAND, "5");
		mvc.perform(get("/user/find/password/by/mobile/page/next?rand=5").session(s)).andExpect(jsonPath("$.flag").value(0));
		// A matching password pair with a valid code changes the password, and the wrong code on
		// the next request gives flag 1.
		mvc.perform(get("/user/find/password/by/mobile/save?mobile=13800000062&password=n&rePassword=n&code=" + smsCode("13800000062")))
				.andExpect(jsonPath("$.data").value("密码修改成功"));
		mvc.perform(get("/user/find/password/by/mobile/save?mobile=13800000062&password=n&rePassword=n&code=1")).andExpect(jsonPath("$.flag").value(1));
	}

	@Test
	public void profileSaves() throws Exception {
		// The session belongs to student 62 while the bodies name stuId 60. The changes land on
		// 62, so these saves act on the session's student.
		MockHttpSession ann = of(62);
		postJson("/user/info/modify/save", ann, "{'stuId':60,'provinceId':310000}").andExpect(jsonPath("$.flag").value(0));
		postJson("/user/info/modify/avatar/save", ann, "{'stuId':60,'avatar':'a.png'}").andExpect(jsonPath("$.flag").value(0));
		assertEquals("310000 a.png", one("select concat(province_id, ' ', avatar) from t_student where stu_id = 62"));
		// Step two runs without a session and checks only a code for the current mobile.
		postJson("/user/info/modify/mobile/page/two", null, "{'mobile':'13800000062','code':'" + smsCode("13800000062") + "'}")
				.andExpect(jsonPath("$.flag").value(0));
		// The new mobile is confirmed with a code for that new number, as the login row below
		// shows.
		postJson("/user/info/modify/mobile/save", ann, "{'stuId':60,'mobile':'13900000162','code':'" + smsCode("13900000162") + "'}")
				.andExpect(jsonPath("$.flag").value(0));
		postJson("/user/info/modify/email/save", ann, "{'stuId':60,'email':'c@x','confirmEmail':'c@x'}").andExpect(jsonPath("$.flag").value(0));
		assertEquals("c@x 13900000162", one("select concat(login_name, ' ', mobile) from t_login where login_id = 62"));
	}
}
