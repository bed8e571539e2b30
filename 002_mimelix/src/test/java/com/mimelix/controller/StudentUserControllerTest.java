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

public class StudentUserControllerTest extends BaseTest {

	private MockHttpSession login(String name) throws Exception {
		MockHttpSession s = new MockHttpSession();
		postJson("/user/login", s, "{'username':'" + name + "','password':'test123'}").andExpect(jsonPath("$.flag").value(0));
		return s;
	}

	@Test
	public void pages() throws Exception {
		mvc.perform(get("/user/login/index")).andExpect(view().name("login"));
		mvc.perform(get("/user/toRegisterPage")).andExpect(view().name("stuRegister"));
		mvc.perform(get("/user/to/find/password/page")).andExpect(view().name("findpwd")).andExpect(model().attribute("type", 1));
		mvc.perform(get("/user/find/password/by/mobile/page")).andExpect(view().name("findpwdByMobilePage"));
		mvc.perform(get("/user/to/change/password/page")).andExpect(view().name("changePasswordPage"));
		mvc.perform(get("/user/mobile/findpwdByMobilePageNext?mobile=139")).andExpect(model().attribute("mobile", "139"));
		mvc.perform(get("/user/rand")).andExpect(view().name("rand"));
		mvc.perform(get("/user/info/modify/mobile/pageTwo?stuId=60")).andExpect(view().name("modifyMobilePageTwo"));
		mvc.perform(get("/user/info/modify/email/page?stuId=60")).andExpect(model().attribute("stuId", 60));
		mvc.perform(get("/user/info/modify/mobile/page/one?stuId=60")).andExpect(model().attribute("mobile", "13800000060"));
	}

	@Test
	public void findPasswordChoices() throws Exception {
		mvc.perform(post("/user/findpwd/from").param("type", "1")).andExpect(redirectedUrl("/user/find/password/by/mobile/page"));
		mvc.perform(post("/user/findpwd/from").param("type", "0")).andExpect(redirectedUrl("/user/to/find/password/page"));
		mvc.perform(post("/user/findpwd/from")).andExpect(view().name("login"));
		mvc.perform(post("/user/findpwd/select").param("type", "1")).andExpect(view().name("findpwdByMobilePage"));
		mvc.perform(post("/user/findpwd/select").param("type", "2")).andExpect(view().name("findpwdNext"));
		mvc.perform(post("/user/findpwd/select")).andExpect(view().name("login"));
	}

	@Test
	public void loginIndexMenuAndLogout() throws Exception {
		MockHttpSession s = login("sue@mimelix.example");
		assertEquals(60, ((UserDto) s.getAttribute(SESSION_STUDENT_LOGIN_PREFIX)).getStuId().intValue());
		postJson("/user/login", s, "{'username':'sue@mimelix.example','password':'x'}").andExpect(jsonPath("$.flag").value(1));
		postJson("/user/login", s, "{'username':'john@mimelix.example','password':'test123'}").andExpect(view().name("error"));
		mvc.perform(get("/user/index").session(s)).andExpect(model().attribute("sessionUser", hasProperty("loginName", is("sue@mimelix.example"))));
		mvc.perform(get("/user/index/detail").session(s)).andExpect(model().attribute("paras", arrayContaining("1", "1", "1")))
				.andExpect(model().attribute("indexResult", hasProperty("courses", hasItem(hasProperty("hourLeft", is(9.0))))))
				.andExpect(model().attribute("cals", hasItem(hasProperty("sessionid", is(60)))));
		mvc.perform(post("/s/user/menu").contextPath("/s").session(s)).andExpect(jsonPath("$[?(@.id in ['18', '42'])]").isEmpty())
				.andExpect(jsonPath("$[?(@.id == '7')].url", hasItem(startsWith("https://shop.example/"))))
				.andExpect(jsonPath("$[?(@.id == '53')].url").value("/s/user/info/modify/page"));
		mvc.perform(get("/user/loginOut").session(s)).andExpect(view().name("login"));
		mvc.perform(get("/user/index/detail").session(s)).andExpect(view().name("login"));
		mvc.perform(post("/user/menu").session(s)).andExpect(content().string("[]"));
	}

	@Test
	public void loginByCode() throws Exception {
		MockHttpSession s = new MockHttpSession();
		postJson("/user/login/by/code", s, "{'mobile':'13800000004','code':'" + smsCode("13800000004") + "'}").andExpect(jsonPath("$.flag").value(0));
		assertEquals(4, ((UserDto) s.getAttribute(SESSION_STUDENT_LOGIN_PREFIX)).getLoginId().intValue());
		assertEquals(1L, one("select count(*) from t_wechat where login_id = 4 and user_id = 1"));
		postJson("/user/login/by/code", s, "{'mobile':'13800000004','code':'1'}").andExpect(jsonPath("$.message").value(containsString("验证码错误")));
		postJson("/user/login/by/code", s, "{'mobile':'13800000003','code':'" + smsCode("13800000003") + "'}")
				.andExpect(jsonPath("$.message").value("请使用正确的用户角色登录"));
	}

	@Test
	public void register() throws Exception {
		MockHttpSession s = new MockHttpSession();
		s.setAttribute(CommonService.RAND, "1234");
		mvc.perform(post("/user/register").session(s).param("rand", "1")).andExpect(model().attribute("error", "验证码错误"));
		mvc.perform(post("/user/register").session(s).param("rand", "1234").param("username", "lee@x.example").param("password", "p")
				.param("rePassword", "p").param("realName", "李")).andExpect(model().attribute("message", "注册成功"));
		assertEquals("李", one("select real_name from t_student s join t_login l using (login_id) where login_name = 'lee@x.example' and role_id = 3"));
		s.setAttribute(CommonService.RAND, "1234");
		mvc.perform(post("/user/register").session(s).param("rand", "1234").param("username", "lee@x.example").param("password", "p")
				.param("rePassword", "p")).andExpect(model().attribute("error", "邮箱为空或已被注册"));
	}

	@Test
	public void passwordsByMailByMobileAndChange() throws Exception {
		mvc.perform(post("/user/findpwd").param("username", "sam@mimelix.example")).andExpect(model().attribute("message", containsString("sam@")));
		String mail = stub.messages().get(stub.messages().size() - 1);
		assertEquals(one("select login_pwd from t_login where login_id = 61"), PasswordUtil.encrypt2(mail.replaceAll("(?s).*: ", "").trim()));
		MockHttpSession s = new MockHttpSession();
		s.setAttribute(CommonService.RAND, "77");
		mvc.perform(get("/user/find/password/by/mobile/page/next").session(s).param("rand", "77")).andExpect(jsonPath("$.flag").value(0));
		mvc.perform(get("/user/find/password/by/mobile/page/next").session(s).param("rand", "7")).andExpect(jsonPath("$.flag").value(1));
		String code = smsCode("13800000061");
		mvc.perform(get("/user/find/password/by/mobile/save?mobile=13800000061&password=n&rePassword=m&code=" + code))
				.andExpect(jsonPath("$.message").value("两次密码不一致"));
		mvc.perform(get("/user/find/password/by/mobile/save?mobile=13800000061&password=n&rePassword=n&code=" + code))
				.andExpect(jsonPath("$.flag").value(0));
		s = new MockHttpSession();
		postJson("/user/login", s, "{'username':'sam@mimelix.example','password':'n'}").andExpect(jsonPath("$.flag").value(0));
		mvc.perform(post("/user/password/update").session(s).param("oldPassword", "x")).andExpect(model().attribute("message", "原密码错误"));
		mvc.perform(post("/user/password/update").session(s).param("oldPassword", "n").param("newPassword", "q").param("confirmPassword", "q"))
				.andExpect(model().attribute("message", "密码修改成功"));
		assertEquals(PasswordUtil.encrypt2("q"), one("select login_pwd from t_login where login_id = 61"));
	}

	@Test
	public void editAndAreas() throws Exception {
		mvc.perform(get("/user/edit").session(student())).andExpect(model().attribute("student", hasProperty("realName", is("汤姆"))))
				.andExpect(model().attribute("consultant_name", "Amy"));
		mvc.perform(multipart("/user/edit/save").file(new MockMultipartFile("fileItem", new byte[0])).session(student()).param("stuId", "62")
				.param("parentName", "安父")).andExpect(model().attribute("message", "保存成功"));
		assertEquals("安父", one("select parent_name from t_student where stu_id = 62"));
		mvc.perform(get("/user/query/area/name?queryName=Shang")).andExpect(jsonPath("$[0].text").value("Asia/Shanghai"));
	}

	@Test
	public void profile() throws Exception {
		mvc.perform(get("/user/info/modify/page").session(login("sue@mimelix.example"))).andExpect(model().attribute("eMail", "sue@mimelix.example"))
				.andExpect(model().attribute("province", "北京市")).andExpect(model().attribute("district", "朝阳区"));
		postJson("/user/info/modify/save", null, "{'stuId':62,'englishName':'Annie','birthday':'2015-06-01'}").andExpect(jsonPath("$.flag").value(0));
		assertEquals("Annie 2015-06-01", one("select concat(english_name, ' ', date(birthday)) from t_student where stu_id = 62"));
		postJson("/user/info/modify/avatar/save", null, "{'stuId':62,'avatar':'http://a/62.png'}").andExpect(jsonPath("$.flag").value(0));
		postJson("/user/info/modify/avatar/save", null, "{'stuId':62}").andExpect(jsonPath("$.message").value("保存失败"));
		assertEquals("http://a/62.png", one("select avatar from t_student where stu_id = 62"));
	}

	@Test
	public void mobileAndEmail() throws Exception {
		String old = "{'stuId':62,'mobile':'13800000062','code':'" + smsCode("13800000062") + "'}";
		postJson("/user/info/modify/mobile/page/two", null, old).andExpect(jsonPath("$.flag").value(0));
		postJson("/user/info/modify/mobile/page/two", null, old.replaceAll("\\d{6}'", "0'")).andExpect(jsonPath("$.message").value("验证码错误"));
		postJson("/user/info/modify/mobile/save", null, "{'stuId':62,'mobile':'13800000004','code':'" + smsCode("13800000004") + "'}")
				.andExpect(jsonPath("$.message").value("13800000004已经被使用了！！"));
		postJson("/user/info/modify/mobile/save", null, "{'stuId':62,'mobile':'13900000062','code':'" + smsCode("13900000062") + "'}")
				.andExpect(jsonPath("$.flag").value(0));
		postJson("/user/info/modify/email/save", null, "{'stuId':62,'email':'a@x','confirmEmail':'b@x'}").andExpect(jsonPath("$.message").value("邮箱输入有误"));
		postJson("/user/info/modify/email/save", null, "{'stuId':62,'email':'a@x','confirmEmail':'a@x'}").andExpect(jsonPath("$.flag").value(0));
		assertEquals("a@x 13900000062", one("select concat(login_name, ' ', mobile) from t_login where login_id = 62"));
	}
}
