/*
 * Exercises the admin teacher management and teaching record endpoints under /teacher/manage.
 * Every request made through g carries the admin login attribute copied from admin(). Excel
 * exports are parsed with Apache POI so single cells can be compared. Money values are matched
 * with comparesEqualTo, so BigDecimal scale does not matter. Seeded teacher 40 and its month of
 * lessons feed the bill and wage tests, while teacher 1 and session 1 are changed by the grade,
 * profile, bonus and record tests.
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
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class AdminTeacherManageControllerTest extends BaseTest {

	/**
	 * M prefixes every URL passed to g. R is appended after it, so teaching record requests
	 * resolve under /teacher/manage/teaching/record/.
	 */
	private static final String M = "/teacher/manage", R = "/teaching/record/";

	/**
	 * Sends a GET to M plus url with only the admin login attribute copied from admin()'s session.
	 * kv is read as alternating names and values, and an odd count throws on its last name.
	 */
	private ResultActions g(String url, String... kv) throws Exception {
		String a = MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX;
		MockHttpServletRequestBuilder b = get(M + url).sessionAttr(a, admin().getAttribute(a));
		for (int i = 0; i < kv.length; i += 2) {
			b.param(kv[i], kv[i + 1]);
		}
		return mvc.perform(b);
	}

	/** the row starting with first, else the last row */
	private static Row row(ResultActions r, String first) throws Exception {
		// Reads the response bytes as a workbook, letting WorkbookFactory detect the format, and
		// uses only the first sheet.
		Sheet s = WorkbookFactory.create(new ByteArrayInputStream(r.andReturn().getResponse().getContentAsByteArray())).getSheetAt(0);
		for (Row row : s) {
			// First cells are compared by toString, so numeric cells would read like 1.0. Rows
			// without a first cell are skipped.
			if (row.getCell(0) != null && first.equals(row.getCell(0).toString())) {
				return row;
			}
		}
		// When no row matches, the row at getLastRowNum is returned; that index is zero-based.
		return s.getRow(s.getLastRowNum());
	}

	private static ResultMatcher page(org.hamcrest.Matcher<?> rows) {
		return model().attribute("pageObj", hasProperty("pageElements", rows));
	}

	/**
	 * comparesEqualTo uses compareTo, so 85 matches a stored 85.00, where equals would fail on the
	 * differing scale.
	 */
	private static org.hamcrest.Matcher<Object> money(String name, String value) {
		return hasProperty(name, comparesEqualTo(new BigDecimal(value)));
	}

	@Test
	public void billPageAndExport() throws Exception {
		g("/export/bill/index").andExpect(view().name("billList"));
		// Without dateEnd, the bill export returns an error message of wrong parameters instead of
		// a file.
		g("/bill/export", "dateStart", "2025-01-01").andExpect(model().attribute("error", "参数错误"));
		// Picks cells 6, 7, 10, 12, 13 and 15 of the row named by its first cell. Numeric cells
		// print as doubles, hence 1.0 and 150.0.
		Row r = row(g("/bill/export", "dateStart", "2025-01-01", "dateEnd", "2025-01-31"), "Tom 1v1");
		assertEquals("1.0 1.0 1.0 150.0 Kate Lee 汤父", r.getCell(6) + " " + r.getCell(7) + " " + r.getCell(10) + " " + r.getCell(12) + " "
				+ r.getCell(13) + " " + r.getCell(15));
	}

	@Test
	public void wagesOfAMonthWithTotalsAndExport() throws Exception {
		// The wage page opens with date1 already filled in on form.
		g("/wages").andExpect(view().name("teacherWagesList2")).andExpect(model().attribute("form", hasProperty("date1", notNullValue())));
		// For teacher 40 the month adds up as one-to-one 30 + group 45 + bonus 10 = 85 to pay,
		// with classIncome 225 earned by the lessons. contains demands exactly one row, and the
		// collected total repeats the 85.
		g("/wages/list", "date1", "2025-01", "teacherid", "40").andExpect(page(contains(allOf(money("oneToOneMoney", "30"), money("groupMoney", "45"),
				money("bonusMoney", "10"), money("shouldPayMoney", "85"), money("classIncome", "225")))))
				.andExpect(model().attribute("adminWagesCollectResult", money("shouldPayMoney", "85")));
		g("/wages/list", "date1", "2025-01", "date2", "2025-01").andExpect(model().attributeExists("pageObj"));
		// With doExport set, the workbook is written straight to the response, so no ModelAndView
		// comes back.
		Row r = row(g("/wages/list", "date1", "2025-01", "teacherid", "40", "doExport", "1").andExpect(done -> assertNull(done.getModelAndView())), "Kate Lee");
		assertEquals(85.0, r.getCell(7).getNumericCellValue(), 0);
		// Class income 225 is read from a fixed cell, row index 2 and column index 9.
		assertEquals(225.0, r.getSheet().getRow(2).getCell(9).getNumericCellValue(), 0);
	}

	@Test
	public void monthIncomeRecordIsAddedThenUpdated() throws Exception {
		// The same teacher and month are posted twice: first to add the record, then to update it.
		// Both calls answer flag 0.
		for (String pay : new String[] { "80", "84.5" }) {
			g("/teacherMonthIncomeRecord/addOrupdate", "teacherId", "40", "month", "2025-01", "actualPayMoney", pay, "remarks", "paid").andExpect(jsonPath("$.flag").value(0));
		}
		// Only the second amount, 84.5, remains, and contains allows just one row, so the record
		// was updated in place.
		g("/wages/list", "date1", "2025-01", "teacherid", "40").andExpect(page(contains(allOf(money("actualPayMoney", "84.5"), hasProperty("remarks", is("paid"))))));
		// update_by 1 shows that the second call stored the admin's ID as the updater.
		assertEquals(1, one("select update_by from t_teacher_month_income_record where teacher_id = 40 and month = '2025-01'"));
	}

	@Test
	public void wageDetailOfAMonthAndExport() throws Exception {
		// The month's detail has four lesson lines. The one-to-one line pays 20 on a price of 100,
		// and the group line pays 45.
		g("/wages/detail/list", "teacherid", "40", "date1", "2025-01")
				.andExpect(model().attribute("wages", hasSize(4)))
				.andExpect(model().attribute("wages", hasItem(allOf(hasProperty("stuName", is("汤姆/Tom")), money("money", "20"), money("price", "100")))))
				.andExpect(model().attribute("wages", hasItem(allOf(hasProperty("stuName", containsString("艾米/Amy")), money("money", "45")))));
		// The detail export also writes to the response, with no model. The row found here holds
		// the totals.
		Row total = row(g("/wages/detail/list", "teacherid", "40", "date1", "2025-01", "doExportDetail", "1").andExpect(done -> assertNull(done.getModelAndView())), "");
		// Totals read 4 lessons, 75 pay and 225 income, printed as doubles. The 75 is the 30
		// one-to-one plus the 45 group pay, without the 10 bonus included in the 85 above.
		assertEquals("4.0 75.0 225.0", total.getCell(5) + " " + total.getCell(8) + " " + total.getCell(10));
	}

	@Test
	public void oldWagesAndDetail() throws Exception {
		// The v1 wage list takes full dates rather than months and shows the 85 as money2.
		g("/wages/v1", "date1", "2025-01-01", "date2", "2025-01-31")
				.andExpect(page(hasItem(money("money2", "85"))));
		// Its export puts the teacher's 85 in the second column.
		assertEquals(85.0, row(g("/wages/v1", "date1", "2025-01-01", "date2", "2025-01-31", "doExport", "1"),
				"Kate Lee").getCell(1).getNumericCellValue(), 0);
		// Given only date1, the v1 detail is titled with year, month and teacher name and lists
		// four lessons. Given only date2, the next call yields a two-lesson set.
		g("/wages/detail/list/v1", "teacherid", "40", "date1", "2025-01-01")
				.andExpect(model().attribute("des", "2025年01月  Kate Lee")).andExpect(model().attribute("wages", hasSize(4)));
		g("/wages/detail/list/v1", "teacherid", "40", "date2", "2025-01-12").andExpect(model().attribute("wages", hasSize(2)));
	}

	@Test
	public void teacherListInfoAndExport() throws Exception {
		// fenleiList offers four grades, and the filtered page must hold exactly one teacher, with
		// the grade name shown as typename.
		g("/list", "name", "Kate Lee").andExpect(model().attribute("fenleiList", hasSize(4)))
				.andExpect(page(contains(hasProperty("typename", is("高级")))));
		g("/list", "doExport", "1").andExpect(forwardedUrl(M + "/list/export"));
		// Column index 5 of the export row carries the text k@pay seeded for the teacher.
		assertEquals("k@pay", row(g("/list/export", "name", "Kate Lee"), "Kate Lee").getCell(5).toString());
		g("/teacher/info", "id", "40").andExpect(model().attribute("teacher", hasProperty("firstName", is("Kate"))));
	}

	@Test
	public void gradeEditAndBonus() throws Exception {
		g("/dingji", "teacherid", "1").andExpect(model().attribute("instance", hasProperty("teacherId", is(1))));
		// Sets the grade type and both rates, then redirects to the list. The query shows that 18
		// is stored at scale 2 as 18.00.
		g("/dingji/save", "teacherId", "1", "teacherType", "300003", "oneToOne", "12", "oneToMany", "18")
				.andExpect(redirectedUrlPattern(M + "/list?*"));
		assertEquals(new BigDecimal("18.00"), one("select one_to_many from t_teacher where teacher_id = 1"));
		// This delete clears teacher_type to null rather than removing the teacher row.
		g("/dingji/delete", "teacherId", "1").andExpect(jsonPath("$.flag").value(0));
		assertNull(jdbc.queryForObject("select teacher_type from t_teacher where teacher_id = 1", Integer.class));
		g("/edit", "teacherid", "1").andExpect(model().attribute("zones", hasItem("Asia/Tokyo")));
		// The profile save uploads a two-byte PNG and sets a birthday, which the bonus form below
		// reads back.
		mvc.perform(multipart(M + "/edit/save").file(new MockMultipartFile("fileItem", "me.png", "image/png", new byte[] { 1, 2 }))
				.param("teacherId", "1").param("firstName", "Johnny").param("birthday", "1990-02-03")).andExpect(redirectedUrlPattern(M + "/list?*"));
		assertEquals("Johnny", one("select first_name from t_teacher where teacher_id = 1"));
		// The stored avatar name ends in .jpg even though the upload is named me.png.
		assertThat((String) one("select avatar from t_teacher where teacher_id = 1"), endsWith(".jpg"));
		g("/bonus", "teacherId", "1").andExpect(model().attribute("instance", hasProperty("birthday", notNullValue())));
		// A bonus of 15 is stored as 15.00 for its bonus date.
		g("/bonus/save", "teacherId", "1", "money", "15", "bonusDate", "2025-03-02").andExpect(forwardedUrl(M + "/list"));
		assertEquals(new BigDecimal("15.00"), one("select money from t_teacher_bonus where teacher_id = 1 and bonus_date = '2025-03-02'"));
		// Without money and a date, the save forwards back to the bonus form with a message asking
		// for both.
		g("/bonus/save", "teacherId", "1").andExpect(forwardedUrl(M + "//bonus")).andExpect(model().attribute("message", "请填写金额和日期"));
	}

	@Test
	public void teachingRecordsSearchEditAndRecover() throws Exception {
		g(R + "list", "firstSearchFlagBool", "true").andExpect(model().attributeDoesNotExist("pageObj"));
		// The one group lesson on the day lists both students, in any order.
		g(R + "list", "teacherName", "Kate", "dateStart", "2025-01-20", "dateEnd", "2025-01-20")
				.andExpect(page(contains(hasProperty("stunames", containsInAnyOrder("汤姆/Tom", "艾米/Amy")))));
		// Exporting by student name finds the row starting with the class code; its fourth cell
		// holds the class name.
		assertEquals("Group class", row(g(R + "list", "stuName", "Amy", "doExport", "1"), "C41").getCell(3).toString());
		g(R + "edit", "sessionid", "1").andExpect(model().attribute("instance", hasProperty("status", is(200001))));
		// This edit takes one combined starttime string, unlike the student timetable, which sends
		// day, hour and minute separately.
		g(R + "edit/save", "sessionid", "1", "starttime", "2025-03-01 09:30", "duration", "45", "status", "200002").andExpect(redirectedUrlPattern(M + R + "list?*"));
		assertEquals(200002, one("select status from t_coursesession where sessionid = 1"));
		// Recover undoes the edit, putting back duration 30 and status 200001. The second recover
		// finds no change left to undo.
		g(R + "edit/recover", "sessionid", "1").andExpect(content().string("恢复成功"));
		assertEquals(30, one("select duration from t_coursesession where sessionid = 1 and status = 200001"));
		g(R + "edit/recover", "sessionid", "1").andExpect(content().string("没有可恢复的修改"));
	}
}
