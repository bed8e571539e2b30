/*
 * Drives the student user controller through MockMvc: plain pages, the find-password choices,
 * login by password or SMS code and logout, registration, password reset by mail and by mobile,
 * and edits of the profile, mobile and e-mail. Logins post JSON and expect flag 0. Most edits post
 * as student 62 and assert the reply's flag or message, then read the rows back with SQL.
 */
package com.mimelix.controller;

import static com.mimelix.constant.MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX;
import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.otherbean.UserDto;
import com.mimelix.service.CommonService;
import com.mimelix.test.BaseTest;
import com.mimelix.utils.PasswordUtil;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;

public class StudentUserControllerTest extends BaseTest {

	/**
	 * Logs in on a new session and fails unless the reply's flag is 0; later checks read the
	 * student from the returned session.
	 */
	private MockHttpSession login(String name, String pwd) throws Exception {
		MockHttpSession s = new MockHttpSession();
		postJson("/user/login", s, "{'username':'" + name + "','password':'" + pwd + "'}").andExpect(jsonPath("$.flag").value(0));
		return s;
	}

	private ResultActions page(String url, String view) throws Exception {
		return mvc.perform(get(url)).andExpect(view().name(view));
	}

	/** student 62, whose requests below carry student 60's id */
	private MockHttpSession ann() {
		UserDto ann = new UserDto();
		ann.setStuId(62);
		return session(SESSION_STUDENT_LOGIN_PREFIX, ann);
	}

	/**
	 * An empty message expects flag 0; any other text must equal the reply's message exactly.
	 */
	private ResultActions answer(String url, String json, String message) throws Exception {
		return postJson(url, ann(), json).andExpect(message.isEmpty() ? jsonPath("$.flag").value(0) : jsonPath("$.message").value(message));
	}

	@Test
	public void pages() throws Exception {
		page("/user/login/index", "login");
		page("/user/toRegisterPage", "stuRegister");
		page("/user/to/find/password/page", "findpwd").andExpect(model().attribute("type", 1));
		page("/user/find/password/by/mobile/page", "findpwdByMobilePage");
		page("/user/to/change/password/page", "changePasswordPage");
		// The mobile given in the query string comes back as a model attribute, and stuId 60 on
		// the e-mail page comes back as the Integer 60.
		page("/user/mobile/findpwdByMobilePageNext?mobile=139", "findpwdByMobilePageNext").andExpect(model().attribute("mobile", "139"));
		page("/user/rand", "rand");
		page("/user/info/modify/mobile/pageTwo?stuId=60", "modifyMobilePageTwo");
		page("/user/info/modify/email/page?stuId=60", "modifyEmailPage").andExpect(model().attribute("stuId", 60));
	}

	@Test
	public void findPasswordChoices() throws Exception {
		// From sends type 1 to the mobile page, type 0 to the mail page, and no type to the login
		// view. Select renders the view for types 1 and 2 directly.
		mvc.perform(post("/user/findpwd/from").param("type", "1")).andExpect(redirectedUrl("/user/find/password/by/mobile/page"));
		mvc.perform(post("/user/findpwd/from").param("type", "0")).andExpect(redirectedUrl("/user/to/find/password/page"));
		mvc.perform(post("/user/findpwd/from")).andExpect(view().name("login"));
		mvc.perform(post("/user/findpwd/select").param("type", "1")).andExpect(view().name("findpwdByMobilePage"));
		mvc.perform(post("/user/findpwd/select").param("type", "2")).andExpect(view().name("findpwdNext"));
	}

	@Test
	public void loginIndexMenuAndLogout() throws Exception {
		MockHttpSession s = login("sue@mimelix.example", "test123");
		assertEquals(60, ((UserDto) s.getAttribute(SESSION_STUDENT_LOGIN_PREFIX)).getStuId().intValue());
		// A wrong password gets the error text as message, leading space included.
		answer("/user/login", "{'username':'sue@mimelix.example','password':'x'}", " 用户名或密码错误，请重新登录。");
		// A second account's login on the same session renders the error view instead of a JSON
		// reply.
		postJson("/user/login", s, "{'username':'john@mimelix.example','password':'test123'}").andExpect(view().name("error"));
		mvc.perform(get("/user/index").session(s)).andExpect(model().attribute("sessionUser", hasProperty("stuId", is(60))));
		// paras must be exactly three strings "1". The courses must include a package with 9.0
		// hours left, and the calendar must include lesson 60.
		mvc.perform(get("/user/index/detail").session(s)).andExpect(model().attribute("paras", arrayContaining("1", "1", "1")))
				.andExpect(model().attribute("indexResult", hasProperty("courses", hasItem(hasProperty("hourLeft", is(9.0))))))
				.andExpect(model().attribute("cals", hasItem(hasProperty("sessionid", is(60)))));
		// Under context path /s, nodes 18 and 42 are left out, node 7 points to the shop, and node
		// 53's url gets the /s prefix.
		mvc.perform(post("/s/user/menu").contextPath("/s").session(s)).andExpect(jsonPath("$[?(@.id in ['18', '42'])]").isEmpty())
				.andExpect(jsonPath("$[?(@.id == '7')].url", hasItem(startsWith("https://shop.example/"))))
				.andExpect(jsonPath("$[?(@.id == '53')].url").value("/s/user/info/modify/page"));
		// After logout, the detail page falls back to login and the menu answers an empty JSON
		// array.
		mvc.perform(get("/user/loginOut").session(s)).andExpect(view().name("login"));
		mvc.perform(get("/user/index/detail").session(s)).andExpect(view().name("login"));
		mvc.perform(post("/user/menu").session(s)).andExpect(content().string("[]"));
	}

	@Test
	public void loginByCode() throws Exception {
		MockHttpSession s = new MockHttpSession();
		// With the code from smsCode, login 4 lands in the session and a t_wechat row ties login 4
		// to user 1. A wrong code, or a mobile whose account has another role, gets its own
		// message.
		postJson("/user/login/by/code", s, "{'mobile':'13800000004','code':'" + smsCode("13800000004") + "'}").andExpect(jsonPath("$.flag").value(0));
		assertEquals(4, ((UserDto) s.getAttribute(SESSION_STUDENT_LOGIN_PREFIX)).getLoginId().intValue());
		assertEquals(1L, one("select count(*) from t_wechat where login_id = 4 and user_id = 1"));
		answer("/user/login/by/code", "{'mobile':'13800000004','code':'1'}", " 手机号或者验证码错误，请重新输入。");
		answer("/user/login/by/code", "{'mobile':'13800000003','code':'" + smsCode("13800000003") + "'}", "请使用正确的用户角色登录");
	}

	@Test
	public void register() throws Exception {
		// The session's code is 12, so a rand of 1 is refused with the code error.
		MockHttpSession s = session(CommonService.RAND, "12");
		mvc.perform(post("/user/register").session(s).param("rand", "1")).andExpect(model().attribute("error", "验证码错误"));
		// Runs twice, with the code reset before each run. The expected attribute is chosen by
		// message.length() == 4: the four-character text under message, the other under error.
		for (String message : new String[] { "注册成功", "邮箱为空或已被注册" }) {
			s.setAttribute(CommonService.RAND, "12");
			mvc.perform(post("/user/register").session(s).param("rand", "12").param("username", "lee@x").param("password", "p")
					.param("rePassword", "p").param("realName", "李")).andExpect(model().attribute(message.length() == 4 ? "message" : "error", message));
		}
		assertEquals("李", one("select real_name from t_student s join t_login l using (login_id) where login_name = 'lee@x' and role_id = 3"));
	}

	@Test
	public void passwordsByMailByMobileAndChange() throws Exception {
		// The reset mail must name the account. Its text after the last ": ", run through
		// encrypt2, must equal login 61's stored password.
		mvc.perform(post("/user/findpwd").param("username", "sam@mimelix.example")).andExpect(model().attribute("message", containsString("sam@")));
		String mail = stub.messages().get(stub.messages().size() - 1);
		assertEquals(one("select login_pwd from t_login where login_id = 61"), PasswordUtil.encrypt2(mail.replaceAll("(?s).*: ", "").trim()));
		MockHttpSession s = session(CommonService.RAND, "77");
		// A rand of 77 matches the session and gives flag 0; a rand of 7 gives flag 1.
		mvc.perform(get("/user/find/password/by/mobile/page/next").session(s).param("rand", "77")).andExpect(jsonPath("$.flag").value(0));
		mvc.perform(get("/user/find/password/by/mobile/page/next").session(s).param("rand", "7")).andExpect(jsonPath("$.flag").value(1));
		// rePassword comes last in the url, so appending m gives a mismatch, while n saves n,
		// which the following login proves.
		String save = "/user/find/password/by/mobile/save?mobile=13800000061&password=n&code=" + smsCode("13800000061") + "&rePassword=";
		mvc.perform(get(save + "m")).andExpect(jsonPath("$.message").value("两次密码不一致"));
		mvc.perform(get(save + "n")).andExpect(jsonPath("$.flag").value(0));
		s = login("sam@mimelix.example", "n");
		mvc.perform(post("/user/password/update").session(s).param("oldPassword", "x")).andExpect(model().attribute("message", "原密码错误"));
		mvc.perform(post("/user/password/update").session(s).param("oldPassword", "n").param("newPassword", "q").param("confirmPassword", "q"))
				.andExpect(model().attribute("message", "密码修改成功"));
		login("sam@mimelix.example", "q");
	}

	@Test
	public void editAndAreas() throws Exception {
		// The save posts stuId 62 with an empty file, and the check reads parent_name from stu_id
		// 1.
		mvc.perform(get("/user/edit").session(student())).andExpect(model().attribute("student", hasProperty("realName", is("汤姆"))))
				.andExpect(model().attribute("consultant_name", "Amy"));
		mvc.perform(multipart("/user/edit/save").file(new MockMultipartFile("fileItem", new byte[0])).session(student()).param("stuId", "62")
				.param("parentName", "安父")).andExpect(model().attribute("message", "保存成功"));
		assertEquals("安父", one("select parent_name from t_student where stu_id = 1"));
		mvc.perform(get("/user/query/area/name?queryName=Shang")).andExpect(jsonPath("$[0].text").value("Asia/Shanghai"));
	}

	@Test
	public void profile() throws Exception {
		mvc.perform(get("/user/info/modify/page").session(login("sue@mimelix.example", "test123"))).andExpect(model().attribute("eMail", "sue@mimelix.example"))
				.andExpect(model().attribute("province", "北京市")).andExpect(model().attribute("district", "朝阳区"));
		// The saves carry stuId 60, but the row read back afterwards is stu_id 62. An avatar save
		// without an avatar gets the failure message.
		answer("/user/info/modify/save", "{'stuId':60,'englishName':'Annie','birthday':'2015-06-01'}", "");
		answer("/user/info/modify/avatar/save", "{'stuId':60,'avatar':'http://a/62.png'}", "");
		answer("/user/info/modify/avatar/save", "{'stuId':62}", "保存失败");
		assertEquals("Annie 2015-06-01 http://a/62.png", one("select concat_ws(' ', english_name, date(birthday), avatar) from t_student where stu_id = 62"));
	}

	@Test
	public void mobileAndEmail() throws Exception {
		// The page shows mobile 13800000062, although the query string carries stuId 60.
		mvc.perform(get("/user/info/modify/mobile/page/one?stuId=60").session(ann())).andExpect(model().attribute("mobile", "13800000062"));
		String old = "{'stuId':62,'mobile':'13800000062','code':'" + smsCode("13800000062") + "'}";
		answer("/user/info/modify/mobile/page/two", old, "");
		// The regex turns each run of six digits that ends at a quote into 0. So the mobile
		// 13800000062 becomes 138000, a six-digit code becomes 0, and the reply must be the code
		// error.
		answer("/user/info/modify/mobile/page/two", old.replaceAll("\\d{6}'", "0'"), "验证码错误");
		// A mobile already held by login 4 is refused with a message naming it; a new number sent
		// with stuId 60 succeeds.
		answer("/user/info/modify/mobile/save", "{'stuId':62,'mobile':'13800000004','code':'" + smsCode("13800000004") + "'}", "13800000004已经被使用了！！");
		answer("/user/info/modify/mobile/save", "{'stuId':60,'mobile':'13900000062','code':'" + smsCode("13900000062") + "'}", "");
		// Differing e-mails are refused and matching ones succeed. Login 62 must then have a@x as
		// login name and 13900000062 as mobile.
		answer("/user/info/modify/email/save", "{'stuId':62,'email':'a@x','confirmEmail':'b@x'}", "邮箱输入有误");
		answer("/user/info/modify/email/save", "{'stuId':60,'email':'a@x','confirmEmail':'a@x'}", "");
		assertEquals("a@x 13900000062", one("select concat(login_name, ' ', mobile) from t_login where login_id = 62"));
	}
}
