/*
 * Tests the consultant's teacher management: bill export, wages and their export, monthly income
 * records, and the list with its export. It also covers grading, teacher edit and teaching
 * records. Excel answers are parsed with POI, and cell finds a value by the first cell of its row.
 * Each call through g carries only the consultant login attribute, whose login id 2 shows up on
 * the rows the saves create.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.test.BaseTest;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class ConsultantTeacherManageControllerTest extends BaseTest {

	/**
	 * M prefixes every endpoint; R is the teaching-record path under M.
	 */
	private static final String M = "/teacher/manage/", R = "teaching/record/";

	private ResultActions g(String url, String... kv) throws Exception {
		String k = MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX;
		// Copies just the consultant login attribute from a fresh consultant() session into this
		// request's session.
		MockHttpServletRequestBuilder b = get(M + url).sessionAttr(k, consultant().getAttribute(k));
		for (int i = 0; i < kv.length; i += 2) {
			b.param(kv[i], kv[i + 1]);
		}
		return mvc.perform(b);
	}

	/** cell col of the exported row starting with first */
	private static String cell(ResultActions r, String first, int col) throws Exception {
		// Parses the response bytes as a workbook and scans every row of the first sheet.
		for (Row row : WorkbookFactory.create(new ByteArrayInputStream(r.andReturn().getResponse().getContentAsByteArray())).getSheetAt(0)) {
			// A row with no first cell would make getCell return null and throw here.
			if (first.equals(row.getCell(0).toString())) {
				return row.getCell(col).toString();
			}
		}
		// When no row matches, the null makes the caller's assertEquals fail with a readable
		// value.
		return null;
	}

	@Test
	public void billExport() throws Exception {
		g("export/bill/index").andExpect(view().name("billList"));
		// Without dateEnd the export is refused with a parameter error.
		g("bill/export", "dateStart", "2025-01-01").andExpect(model().attribute("error", "参数错误"));
		// Column 13 of the matching bill row holds the teacher's name.
		assertEquals("Kate Lee", cell(g("bill/export", "dateStart", "2025-01-01", "dateEnd", "2025-01-31"), "Tom 1v1", 13));
	}

	@Test
	public void wagesDetailAndMonthIncomeRecord() throws Exception {
		// comparesEqualTo ignores BigDecimal scale, so a total of 85.00 still matches 85.
		g("wages", "date1", "2025-01", "teacherid", "40").andExpect(model().attribute("totalMoney", comparesEqualTo(new BigDecimal("85"))));
		// The export writes straight to the response and leaves no ModelAndView; POI renders the
		// numeric cell as "85.0".
		assertEquals("85.0", cell(g("wages", "date1", "2025-01", "teacherid", "40", "doExport", "1").andExpect(done -> assertNull(done.getModelAndView())), "Kate Lee", 7));
		g("teacherMonthIncomeRecord/addOrupdate", "teacherId", "40", "month", "2025-01", "actualPayMoney", "80").andExpect(jsonPath("$.flag").value(0));
		// The income record is stamped with create_by 2, the consultant's login id.
		assertEquals(2, one("select create_by from t_teacher_month_income_record where teacher_id = 40 and month = '2025-01'"));
		// Teacher 40 has four wage rows in that month.
		g("wages/detail/list", "teacherid", "40", "date1", "2025-01").andExpect(model().attribute("wages", hasSize(4)));
		assertEquals("Group A", cell(g("wages/detail/list", "teacherid", "40", "date1", "2025-01", "doExportDetail", "1").andExpect(done -> assertNull(done.getModelAndView())), "C41", 1));
	}

	@Test
	public void listGradeEditAndInfo() throws Exception {
		// contains requires exactly one matching teacher, whose grade name is checked.
		g("list", "name", "Kate Lee").andExpect(model().attribute("pageObj", hasProperty("pageElements", contains(hasProperty("typename", is("高级"))))));
		g("list", "doExport", "1").andExpect(forwardedUrl(M + "list/export"));
		// Column 5 of the teacher's export row holds the payment account.
		assertEquals("k@pay", cell(g("list/export", "name", "Kate Lee"), "Kate Lee", 5));
		g("teacher/info", "id", "40").andExpect(model().attribute("teacher", hasProperty("firstName", is("Kate"))));
		g("dingji", "teacherid", "1").andExpect(model().attribute("instance", hasProperty("teacherId", is(1))));
		// Grading stores the chosen teacher_type on the teacher row.
		g("dingji/save", "teacherId", "1", "teacherType", "300003", "oneToOne", "12", "oneToMany", "18").andExpect(redirectedUrlPattern(M + "list*"));
		assertEquals(300003, one("select teacher_type from t_teacher where teacher_id = 1"));
		g("dingji/delete", "teacherId", "1").andExpect(jsonPath("$.flag").value(0));
		g("edit", "teacherid", "1").andExpect(model().attribute("zones", hasItem("Asia/Tokyo")));
		// Edit save is multipart, so an empty file item is sent; only firstName changes.
		mvc.perform(multipart(M + "edit/save").file(new MockMultipartFile("fileItem", new byte[0])).param("teacherId", "1").param("firstName", "Johnny"))
				.andExpect(redirectedUrlPattern(M + "list*"));
		assertEquals("Johnny", one("select first_name from t_teacher where teacher_id = 1"));
	}

	@Test
	public void teachingRecords() throws Exception {
		// Each record lists its students, so a student appears under the record for the one-day
		// range.
		g(R + "list", "teacherName", "Kate", "dateStart", "2025-01-20", "dateEnd", "2025-01-20")
				.andExpect(model().attribute("pageObj", hasProperty("pageElements", contains(hasProperty("stunames", hasItem("艾米/Amy"))))));
		assertEquals("Group A", cell(g(R + "list", "stuName", "Amy", "doExport", "1"), "C41", 1));
		g(R + "edit", "sessionid", "1").andExpect(model().attribute("instance", hasProperty("status", is(200001))));
		// Editing a record redirects back to the teaching-record list.
		g(R + "edit/save", "sessionid", "1", "starttime", "2025-03-01 09:30", "duration", "45", "status", "200002")
				.andExpect(redirectedUrlPattern(M + R + "list*"));
		// The change is logged in t_coursesession_modify with login id 2.
		assertEquals(2, one("select login_id from t_coursesession_modify where sessionid = 1"));
	}
}
