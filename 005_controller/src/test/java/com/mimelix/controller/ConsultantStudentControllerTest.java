/*
 * Covers the consultant's student pages: list, export, detail, edit, area search and soft delete.
 * It also covers need-pay package settings, new-pay lists, timetable lesson editing and summaries.
 * Every export is checked only by its .xls Content-Disposition. Lessons are added and deleted
 * under the consultant session, and created rows carry its login id 2.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.test.BaseTest;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class ConsultantStudentControllerTest extends BaseTest {

	/**
	 * Matches any response whose Content-Disposition names an .xls file.
	 */
	private static final ResultMatcher XLS = header().string("Content-Disposition", containsString(".xls"));

	/**
	 * Matches a paged model whose pageElements hold at least one row with the given property
	 * value.
	 */
	private static ResultMatcher page(String property, Object value) {
		return model().attribute("pageObj", hasProperty("pageElements", hasItem(hasProperty(property, is(value)))));
	}

	/**
	 * Shorthand for a GET under /student/ with name, value pairs.
	 */
	private ResultActions g(String url, String... kv) throws Exception {
		return g(get("/student/" + url), kv);
	}

	/**
	 * kv must hold name, value pairs; an odd count makes kv[i + 1] run past the end and throw.
	 */
	private ResultActions g(MockHttpServletRequestBuilder b, String... kv) throws Exception {
		for (int i = 0; i < kv.length; i += 2) {
			b.param(kv[i], kv[i + 1]);
		}
		return mvc.perform(b);
	}

	@Test
	public void listExportDetailEditAndDelete() throws Exception {
		// The English-name filter finds the student whose real name is stored in Chinese.
		g("list", "name", "Lucy").andExpect(page("realname", "露西"));
		// With doExport set, the list forwards to its export URL instead of rendering.
		g("list", "doExport", "1").andExpect(forwardedUrl("/student/list/export"));
		g("list/export", "name", "Lucy").andExpect(XLS);
		g("detail", "id", "30").andExpect(model().attribute("result", hasProperty("mobile", is("13800000030"))));
		g("edit", "stuid", "30").andExpect(model().attribute("rawName", "北京市"));
		// The edit form is multipart, so an empty file item is sent; only englishName changes.
		g(multipart("/student/edit/save").file(new MockMultipartFile("fileItem", new byte[0])), "stuId", "30", "englishName", "Lucia")
				.andExpect(redirectedUrlPattern("/student/list*"));
		assertEquals("Lucia", one("select english_name from t_student where stu_id = 30"));
		// "shang" finds the zone even though the zone spells it with a capital S.
		g("query/area/name", "queryName", "shang").andExpect(jsonPath("$[0].text").value("Asia/Shanghai"));
		// A row of its own is inserted so that deleting it leaves the shared fixtures intact.
		jdbc.update("insert into t_student (stu_id, real_name) values (80, 'Gone')");
		g("delete", "stuId", "80").andExpect(redirectedUrlPattern("/student/list*"));
		// Delete is soft: is_delete becomes 1.
		assertEquals(1, one("select is_delete from t_student where stu_id = 80"));
	}

	@Test
	public void needPayPackagesAndSettings() throws Exception {
		// This list needs the consultant session; course rows report hourLeft as 1.0.
		g(get("/student/need/pay/list").session(consultant()), "name", "Lucy").andExpect(page("hourLeft", 1.0));
		g("need/pay/no/renew/notice", "cid", "30").andExpect(jsonPath("$.flag").value(1));
		// The no-renew request sets renew_notice to 1 on course 30.
		assertEquals(1, one("select renew_notice from t_course where cid = 30"));
		g("need/pay/no/renew/notice2", "cid", "30").andExpect(jsonPath("$.message").value("修改成功"));
		g("need/pay/report/status/modify", "cid", "30", "status", "1");
		// By this point renew_notice is 0 and report_status is 1; both are read in one
		// concatenated value.
		assertEquals("0 1", one("select concat(renew_notice, ' ', report_status) from t_course where cid = 30"));
		g("need/pay/list/view/class/note/update", "cid", "30", "notes", "Call mum");
		g("need/pay/list/view/class/note", "cid", "30").andExpect(model().attribute("tCourse", hasProperty("notes", is("Call mum"))));
		g("course/package/setting", "cid", "30").andExpect(model().attribute("result", hasProperty("notes", is("Call mum"))));
		// The settings save replies with plain text, not JSON.
		g("course/package/setting/save", "cid", "30", "renewNotice", "1", "notes", "Done").andExpect(content().string("保存成功"));
		assertEquals("Done", one("select notes from t_course where cid = 30 and renew_notice = 1"));
	}

	@Test
	public void newPayStudents() throws Exception {
		// The same month for both bounds limits the list to that month's new payments.
		g("new/pay/list", "date1", "2026-03", "date2", "2026-03").andExpect(page("stuId", 30));
		g("new/pay/list", "newDoExport", "1").andExpect(forwardedUrl("/student/new/pay/list/export"));
		g("new/pay/list/export", "date1", "2026-03", "date2", "2026-03").andExpect(XLS);
	}

	@Test
	public void timetableAndLessons() throws Exception {
		g("course/list", "date", "2026-03-16").andExpect(page("feedback", "Great teacher"));
		g("course/list", "doExport", "1").andExpect(forwardedUrl("/student/course/list/export"));
		g("course/list/export", "date", "2026-03-16").andExpect(XLS);
		// The edit page takes course and session ids joined by an underscore, so 30_31 means
		// course 30, session 31.
		g("coursesession/edit", "cid_sessionid", "30_31").andExpect(model().attribute("dto", hasProperty("day", is("2026-03-23"))));
		// day, hour and minute are assembled into the start time: hour 09 and minute 30 become
		// 09:30 on the given day.
		g("coursesession/edit/save", "sessionid", "31", "teacherId", "1", "day", "2026-03-24", "hour", "09", "minute", "30", "duration", "30",
				"status", "200001").andExpect(forwardedUrl("/student/course/list")).andExpect(model().attribute("message", "修改成功"));
		assertEquals("2026-03-24 09:30", one("select date_format(starttime, '%Y-%m-%d %H:%i') from t_coursesession where sessionid = 31"));
		g("coursesession/add", "sessionid", "31").andExpect(model().attribute("dtos", hasProperty("cid", is(30))));
		// Course 30 already has 0.5 hours planned.
		g("find/course", "cid", "30").andExpect(jsonPath("$.hourPlanned").value(0.5));
		MockHttpSession s = consultant();
		// Name, value pairs for a new lesson; index 11 is the duration value.
		String[] lesson = { "cid", "30", "sessionid", "31", "day", "2026-03-30", "hour", "10", "minute", "00", "duration", "60" };
		// A 60-minute lesson exceeds the course's remaining schedulable hours, so the save
		// forwards back to the add page with that message.
		g(post("/student/coursesession/add/save").session(s), lesson).andExpect(forwardedUrl("/student/coursesession/add"))
				.andExpect(model().attribute("message", "课包剩余可排课时不足"));
		// The add page opened with the same session still shows course 30.
		g(get("/student/coursesession/add").session(s)).andExpect(model().attribute("dtos", hasProperty("cid", is(30))));
		// Cutting the duration to 30 minutes lets the save through.
		lesson[11] = "30";
		g(post("/student/coursesession/add/save").session(s), lesson).andExpect(forwardedUrl("/student/course/list"));
		// The new lesson records create_by 2, the consultant's login id.
		assertEquals(2, one("select create_by from t_coursesession where cid = 30 and starttime = '2026-03-30 10:00'"));
		g(get("/student/coursesession/delete").session(s), "sessionid", "31").andExpect(model().attribute("message", "删除成功"));
		// Deleting a lesson is soft: is_delete becomes 1.
		assertEquals(1, one("select is_delete from t_coursesession where sessionid = 31"));
	}

	@Test
	public void summaries() throws Exception {
		g("summary/list", "name", "露西").andExpect(page("content", "Good progress"));
		// The summary edit answers with a body containing the success message.
		g("summary/edit", "id", "30", "content", "Better").andExpect(content().string(containsString("保存成功")));
		g("summary/detail", "id", "30").andExpect(model().attribute("summary", hasProperty("content", is("Better"))));
	}
}
