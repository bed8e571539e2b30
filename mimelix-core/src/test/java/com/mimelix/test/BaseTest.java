/*
 * Sets up the integration tests for each site. The static block starts a StubServer and points the
 * mail, WeChat and SMS system properties at it when the class is first initialised, which happens
 * before any Spring context is built for it. Once per class the database is created if missing and
 * reloaded from the scripts, and before each test a fresh MockMvc and JdbcTemplate are made over
 * the autowired context. The helpers build role sessions, read values back from the database, and
 * post JSON.
 */
package com.mimelix.test;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.mysql.mapper.TStudentDao;
import com.mimelix.mysql.mapper.TTeacherDao;
import com.mimelix.otherbean.UserDto;
import com.mimelix.stub.StubServer;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import com.mimelix.service.CommonService;
import java.util.List;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * Base of every part's tests: the part's real context on the database named by -Djdbc.url, rebuilt from
 * schema.sql, data.sql and test-data.sql before each test class; the stand-in server on free ports; a
 * logged-in session per role (test-data.sql: consultant login 2, teacher 1 with login 3, student 1 with login 4).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration({ "classpath:applicationContext.xml", "file:src/main/webapp/WEB-INF/spring-mvc.xml" })
public abstract class BaseTest {

	protected static final StubServer stub;

	static {
		// Binding port 0 makes the OS pick a free port, and closing the socket frees it for the
		// stub's SMTP listener to take.
		try (ServerSocket free = new ServerSocket(0)) {
			int smtp = free.getLocalPort();
			free.close();
			stub = StubServer.start(0, smtp);
			System.setProperty("mail.smtp.port", String.valueOf(smtp));
			System.setProperty("wechat.api.url", "http://127.0.0.1:" + stub.port());
			System.setProperty("sms.api.url", "http://127.0.0.1:" + stub.port() + "/sms/send");
		} catch (Exception e) {
			// A static initialiser cannot throw checked exceptions, so any failure here is
			// wrapped, and the class then fails to load.
			throw new ExceptionInInitializerError(e);
		}
	}

	@Autowired
	protected WebApplicationContext wac;
	@Autowired
	protected DataSource dataSource;
	protected MockMvc mvc;
	protected JdbcTemplate jdbc;

	@BeforeClass
	public static void rebuildDatabase() throws Exception {
		String url = System.getProperty("jdbc.url", "jdbc:mariadb://127.0.0.1:3306/mimelix_test");
		int slash = url.lastIndexOf('/');
		try (Connection c = DriverManager.getConnection(url.substring(0, slash + 1), "root", "")) {
			c.createStatement().execute("create database if not exists " + url.substring(slash + 1));
		}
		try (Connection c = DriverManager.getConnection(url, "root", "")) {
			// The order matters: schema.sql creates the tables that the two data scripts then
			// fill.
			for (String script : new String[] { "db/schema.sql", "db/data.sql", "db/test-data.sql" }) {
				ScriptUtils.executeSqlScript(c, new ClassPathResource(script));
			}
		}
	}

	@Before
	public void setUpMvc() {
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
		jdbc = new JdbcTemplate(dataSource);
	}

	/** the first value of the first row */
	protected Object one(String sql, Object... args) {
		// queryForObject throws unless the query yields exactly one row.
		return jdbc.queryForObject(sql, Object.class, args);
	}

	protected MockHttpSession session(String key, Object user) {
		MockHttpSession session = new MockHttpSession();
		session.setAttribute(key, user);
		return session;
	}

	private static UserDto user(int loginId, String name, int usertype, int isConsultant, Integer stuId) {
		UserDto d = new UserDto();
		d.setLoginId(loginId);
		d.setLoginName(name);
		d.setUsertype(usertype);
		d.setLoginCount(1);
		d.setIsConsultant(isConsultant);
		d.setStuId(stuId);
		return d;
	}

	protected MockHttpSession admin() {
		return session(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX, user(1, "admin", 100001, 0, null));
	}

	protected MockHttpSession consultant() {
		return session(MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX, user(2, "amy@mimelix.example", 100001, 1, null));
	}

	protected MockHttpSession student() {
		return session(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX, user(4, "tom@mimelix.example", 10003, 0, 1));
	}

	protected MockHttpSession teacher() {
		// Unlike the other roles, the teacher and WeChat sessions hold a record read through the
		// DAO rather than a UserDto built here.
		return session(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX, wac.getBean(TTeacherDao.class).findOne(1));
	}

	protected MockHttpSession wechat() {
		return session(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX, wac.getBean(TStudentDao.class).findOne(1));
	}

	/** sends an SMS code to mobile as the sites do and reads it from the stand-in */
	protected String smsCode(String mobile) throws Exception {
		wac.getBean(CommonService.class).sendcode(mobile);
		List<String> m = stub.messages();
		// Takes the newest stub message and keeps the six digits that have a non-digit on each
		// side. For example, "code 123456." gives "123456". If no such run exists the whole
		// message is returned, and an empty message list throws.
		return m.get(m.size() - 1).replaceAll("(?s).*\\D(\\d{6})\\D.*", "$1");
	}

	/** posts JSON written with ' for " */
	protected ResultActions postJson(String url, MockHttpSession session, String json) throws Exception {
		// A null session becomes a new empty one, so the request carries no login. For example,
		// {'a':1} is sent as {"a":1}.
		return mvc.perform(MockMvcRequestBuilders.post(url).session(session == null ? new MockHttpSession() : session).contentType(MediaType.APPLICATION_JSON).content(json.replace('\'', '"')));
	}
}
