/*
 * Drives the admin student pages through MockMvc against seeded database rows. Each test checks an
 * endpoint's view, model, forward or redirect, then reads the affected tables back through
 * one(...) to confirm what was written. The tests cover listing and Excel export, soft deletion,
 * awarding course hours with notices, profile editing, packages that need payment, new paying
 * students, the lesson timetable, summaries and recommendations. Most steps act on seeded student
 * 30, course 30 and session 31. Later steps inside one method rely on rows that earlier steps
 * changed, so their order matters.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.test.BaseTest;

import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultMatcher;

public class AdminStudentControllerTest extends BaseTest {

	/**
	 * Builds a matcher that passes when at least one element of pageObj.pageElements has the
	 * property equal to value. It checks presence only, so extra rows or other positions do not
	 * fail it.
	 */
	private static ResultMatcher page(String property, Object value) {
		return model().attribute("pageObj", hasProperty("pageElements", hasItem(hasProperty(property, is(value)))));
	}

	/**
	 * Exports are recognised only by a Content-Disposition header naming an .xls file; this class
	 * never reads the workbook body.
	 */
	private static final ResultMatcher XLS = header().string("Content-Disposition", containsString(".xls"));

	@Test
	public void listExportDetailAndDelete() throws Exception {
		// The name filter is given an English name while the match is on realname, so the search
		// must reach a row whose real name differs from the query text.
		mvc.perform(get("/student/list").param("name", "Lucy")).andExpect(view().name("studentsList")).andExpect(page("realname", "露西"));
		// With doExport set, the list forwards to its export path instead of rendering. MockMvc
		// does not follow forwards, so the next line requests the export directly.
		mvc.perform(get("/student/list").param("doExport", "1")).andExpect(forwardedUrl("/student/list/export"));
		mvc.perform(get("/student/list/export").param("name", "Lucy")).andExpect(XLS);
		mvc.perform(get("/student/detail").param("id", "30")).andExpect(model().attribute("result", hasProperty("mobile", is("13800000030"))));
		// Row 32 is inserted just for the delete, leaving student 30 intact for the detail and
		// award steps that follow.
		jdbc.update("insert into t_student (stu_id, login_id, real_name) values (32, 32, 'Gone')");
		mvc.perform(get("/student/delete").param("stuId", "32")).andExpect(redirectedUrlPattern("/student/list*"));
		// Deletion is soft: the row stays and is_delete becomes 1, which is why this query still
		// finds it.
		assertEquals(1, one("select is_delete from t_student where stu_id = 32"));
	}

	@Test
	public void awardAddsToPoolAndSendsNotice() throws Exception {
		mvc.perform(get("/student/award").param("stuId", "30")).andExpect(model().attribute("realname", "露西"));
		// A successful award save forwards back to the student list rather than redirecting.
		mvc.perform(post("/student/award/save").param("stuId", "30").param("courseNum", "10").param("comment", "Well done"))
				.andExpect(forwardedUrl("/student/list"));
		// This 1.5-hour award is not checked by its response; the pool query below proves it.
		// Student 30's course_num must read 10 + 1.5 = 11.5, so each award adds to the running
		// value.
		mvc.perform(post("/student/award/save").param("stuId", "30").param("courseNum", "1.5"));
		assertEquals(11.5, one("select course_num from t_award_course where stu_id = 30"));
		// The 1.5 notice must carry the student's openid, the awarded hours and the new 11.5
		// total. The quote in front of 1.5课时 pins the awarded amount, so it cannot match inside
		// 11.5课时.
		assertThat(stub.messages(), hasItem(allOf(containsString("oLucy30"), containsString("\"1.5课时"), containsString("11.5课时"))));
		// The first award's notice is checked separately for its 10 hours and the comment, which
		// only that save sent.
		assertThat(stub.messages(), hasItem(allOf(containsString("\"10课时"), containsString("Well done"))));
		// Zero hours is refused: the award view is rendered again with a message asking for hours
		// above zero.
		mvc.perform(post("/student/award/save").param("stuId", "30").param("courseNum", "0")).andExpect(view().name("studentAward"))
				.andExpect(model().attribute("message", "请填写大于0的奖励课时"));
		// With page size 1, totalCount still counts both award records. Page 1 holds the 1.5
		// award, so the later award is listed before the earlier 10-hour one.
		mvc.perform(get("/student/award/list").param("stuId", "30").param("pageNo", "1").param("pageSize", "1"))
				.andExpect(model().attribute("pageObj", hasProperty("totalCount", is(2L)))).andExpect(page("courseNum", 1.5));
	}

	@Test
	public void editSaveAndZones() throws Exception {
		// The edit page exposes the login name, province name, consultant name and the birthday
		// formatted as yyyy-MM-dd as separate model attributes.
		mvc.perform(get("/student/edit").param("stuid", "30")).andExpect(model().attribute("loginName", "lucy@mimelix.example"))
				.andExpect(model().attribute("rawName", "北京市")).andExpect(model().attribute("consultant_name", "Amy"))
				.andExpect(model().attribute("birthday", "2015-05-01"));
		// Uploads a one-byte PNG under the part name fileItem and sends an empty birthday. The
		// queries below show that the English name is updated, the avatar keeps a .png suffix and
		// the empty birthday clears the column to null.
		mvc.perform(multipart("/student/edit/save").file(new MockMultipartFile("fileItem", "me.png", "image/png", new byte[] { 1 }))
				.param("stuId", "30").param("englishName", "Lucia").param("birthday", "")).andExpect(redirectedUrlPattern("/student/list*"));
		assertEquals("Lucia", one("select english_name from t_student where stu_id = 30"));
		assertThat((String) one("select avatar from t_student where stu_id = 30"), endsWith(".png"));
		assertNull(one("select birthday from t_student where stu_id = 30"));
		// The lower-case query still finds a zone ID starting with a capital letter, so the time
		// zone lookup ignores case. It returns JSON with the zone ID in text.
		mvc.perform(get("/student/query/area/name").param("queryName", "shang")).andExpect(jsonPath("$[0].text").value("Asia/Shanghai"));
	}

	@Test
	public void needPayPackages() throws Exception {
		mvc.perform(get("/student/need/pay/list").param("name", "Lucy")).andExpect(page("hourLeft", 1.0));
		String u = "/student/need/pay/";
		// This call sets renew_notice to 1 and answers flag 1, while notice2 sets the same column
		// back to 0.
		mvc.perform(get(u + "no/renew/notice").param("cid", "30")).andExpect(jsonPath("$.flag").value(1));
		assertEquals(1, one("select renew_notice from t_course where cid = 30"));
		mvc.perform(get(u + "no/renew/notice2").param("cid", "30")).andExpect(jsonPath("$.message").value("修改成功"));
		assertEquals(0, one("select renew_notice from t_course where cid = 30"));
		// The report status response is not checked; only the stored column is asserted.
		mvc.perform(get(u + "report/status/modify").param("cid", "30").param("status", "1"));
		assertEquals(1, one("select report_status from t_course where cid = 30"));
		// The note is written by a POST and read back through the view page, which exposes the
		// course as tCourse.
		mvc.perform(post(u + "list/view/class/note/update").param("cid", "30").param("notes", "Call mum"));
		mvc.perform(get(u + "list/view/class/note").param("cid", "30")).andExpect(model().attribute("tCourse", hasProperty("notes", is("Call mum"))));
	}

	@Test
	public void newPayStudents() throws Exception {
		// date1 and date2 give a month range as yyyy-MM. Student 30 appears for the seeded month
		// and must be absent from a later two-month range.
		mvc.perform(get("/student/new/pay/list").param("date1", "2026-03").param("date2", "2026-03")).andExpect(page("stuId", 30));
		mvc.perform(get("/student/new/pay/list").param("date1", "2026-04").param("date2", "2026-05"))
				.andExpect(model().attribute("pageObj", hasProperty("pageElements", not(hasItem(hasProperty("stuId", is(30)))))));
		// On this list the export flag is named newDoExport, not doExport.
		mvc.perform(get("/student/new/pay/list").param("newDoExport", "1")).andExpect(forwardedUrl("/student/new/pay/list/export"));
		mvc.perform(get("/student/new/pay/list/export").param("date1", "2026-03").param("date2", "2026-03")).andExpect(XLS);
	}

	@Test
	public void timetableAndLessons() throws Exception {
		// firstSearchFlagBool=true opens the timetable without searching, so no pageObj is put in
		// the model.
		mvc.perform(get("/student/course/list").param("firstSearchFlagBool", "true")).andExpect(model().attributeDoesNotExist("pageObj"));
		mvc.perform(get("/student/course/list").param("date", "2026-03-16")).andExpect(page("feedback", "Great teacher"))
				.andExpect(page("stunames", "露西"));
		mvc.perform(get("/student/course/list").param("doExport", "1")).andExpect(forwardedUrl("/student/course/list/export"));
		mvc.perform(get("/student/course/list/export").param("date", "2026-03-16")).andExpect(XLS);
		// cid_sessionid packs the course and session IDs around an underscore, here course 30 and
		// session 31. The form's day is the session's start date.
		mvc.perform(get("/student/coursesession/edit").param("cid_sessionid", "30_31")).andExpect(model().attribute("dto", hasProperty("day", is("2026-03-23"))));
		// Rescheduling sends day, hour, minute and duration as separate fields. The query below
		// reads them back combined into one starttime.
		mvc.perform(post("/student/coursesession/edit/save").param("sessionid", "31").param("teacherId", "1").param("day", "2026-03-24")
				.param("hour", "09").param("minute", "30").param("duration", "30").param("status", "200001"))
				.andExpect(forwardedUrl("/student/course/list")).andExpect(model().attribute("message", "修改成功"));
		assertEquals("2026-03-24 09:30", one("select date_format(starttime, '%Y-%m-%d %H:%i') from t_coursesession where sessionid = 31"));
		mvc.perform(get("/student/coursesession/add").param("sessionid", "31")).andExpect(model().attribute("dtos", hasProperty("cid", is(30))));
		// Course 30 has 1.0 hours left and 0.5 already planned, leaving 0.5 free; the next two
		// additions depend on this.
		mvc.perform(get("/student/find/course").param("cid", "30")).andExpect(jsonPath("$.hourLeft").value(1.0)).andExpect(jsonPath("$.hourPlanned").value(0.5));
		// These are the shared fields of the new lesson, written as alternating names and values
		// for add.
		String[] lesson = { "cid", "30", "sessionid", "31", "day", "2026-03-30", "hour", "10", "minute", "00" };
		// A duration of 60 does not fit the 0.5 free hours. It is refused with the message that
		// the package lacks enough schedulable hours, and the user is forwarded back to the add
		// page.
		mvc.perform(add("/student/coursesession/add/save", lesson).param("duration", "60").session(admin()))
				.andExpect(forwardedUrl("/student/coursesession/add")).andExpect(model().attribute("message", "课包剩余可排课时不足"));
		// With duration 30, the same lesson is accepted through the confirm endpoint. The endpoint
		// saves it and stores the admin's ID 1 as create_by.
		mvc.perform(add("/student/coursesession/add/confirm", lesson).param("duration", "30").session(admin())).andExpect(forwardedUrl("/student/course/list"));
		assertEquals(1, one("select create_by from t_coursesession where cid = 30 and starttime = '2026-03-30 10:00'"));
		// Deleting session 30 is refused with the message that only lessons not yet started can be
		// deleted.
		mvc.perform(get("/student/coursesession/delete").param("sessionid", "30").session(admin())).andExpect(model().attribute("message", "只能删除未开始的课时"));
		// Session 31 is accepted for deletion, and it is again soft-deleted through is_delete.
		mvc.perform(get("/student/coursesession/delete").param("sessionid", "31").session(admin()));
		assertEquals(1, one("select is_delete from t_coursesession where sessionid = 31"));
	}

	/**
	 * Turns alternating names and values into POST parameters. The array must have an even length,
	 * because an odd one throws ArrayIndexOutOfBoundsException on its last name.
	 */
	private static org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder add(String url, String[] p) {
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder b = post(url);
		for (int i = 0; i < p.length; i += 2) {
			b.param(p[i], p[i + 1]);
		}
		return b;
	}

	@Test
	public void summaries() throws Exception {
		mvc.perform(get("/student/summary/list").param("name", "露西")).andExpect(page("content", "Good progress"));
		mvc.perform(get("/student/summary/detail").param("id", "30")).andExpect(model().attribute("summary", hasProperty("stuId", is(30))));
		// The edit answers with a plain body containing the save-success text instead of a view.
		mvc.perform(post("/student/summary/edit").param("id", "30").param("content", "Better")).andExpect(content().string(containsString("保存成功")));
		assertEquals("Better", one("select content from t_student_summary where id = 30"));
	}

	@Test
	public void recommendations() throws Exception {
		// A candidate search for student 1 puts that student's own name in stuName and the
		// matching students, including 30, in list.
		mvc.perform(get("/student/recommend/search/students").param("stuId", "1").param("name", "露西"))
				.andExpect(model().attribute("stuName", "汤姆")).andExpect(model().attribute("list", hasItem(hasProperty("stuId", is(30)))));
		// The chosen IDs go in ids, and the answer is the bare string ok.
		mvc.perform(post("/student/recommend/save").param("stuId", "1").param("ids", "30")).andExpect(content().string("ok"));
		// Recommendation 1 of type 1 must show student 1's name and include student 30 among the
		// recommended students.
		mvc.perform(get("/student/recommend/detail").param("recommendId", "1").param("recommendType", "1"))
				.andExpect(model().attribute("result", allOf(hasProperty("name", is("汤姆")), hasProperty("students", hasItem(hasProperty("stuId", is(30)))))));
	}
}
