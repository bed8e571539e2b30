/*
 * Adds and edits an agency, then checks the fees computed per period, both on screen and as Excel
 * exports. The exports are parsed with Apache POI, and the test reads their first data row.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.test.BaseTest;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class AdminForeignTeachersMechanismControllerTest extends BaseTest {

	static final String DETAIL = "/foreign/service/wages/detail/list";

	@Test
	public void addEditAndList() throws Exception {
		mvc.perform(get("/foreign/service/mechanism/add")).andExpect(view().name("foreignServiceAdd"));
		// The agency is added with a fee of 8.
		mvc.perform(post("/foreign/service/mechanism/add/save").param("name", "Asia").param("managementCost", "8"));
		Object id = one("select id from t_foreign_service where name = 'Asia'");
		mvc.perform(post("/foreign/service/mechanism/edit/save").param("id", id.toString()).param("name", "Asia 2").param("contact", "Li"));
		// The edit omits managementCost, and the stored fee reads 0.00 afterwards.
		assertEquals("Li 0.00", one("select concat_ws(' ', contact, management_cost) from t_foreign_service where id = ?", id));
		mvc.perform(get("/foreign/service/mechanism/edit").param("id", id.toString())).andExpect(model().attribute("foreignService", hasProperty("name", is("Asia 2"))));
		mvc.perform(get("/foreign/service/mechanism/list").param("name", "Asia")).andExpect(model().attribute("pageObj", hasProperty("totalCount", is(1L))));
	}

	@Test
	public void wagesOfAPeriodAndTheirExports() throws Exception {
		// For the single day 2026-01-06, agency 10's fee adds up to 4.50.
		mvc.perform(wages("2026-01-06", "2026-01-06")).andExpect(model().attribute("pageObj", hasProperty("pageElements",
				hasItem(allOf(hasProperty("foreignServiceId", is(10)), hasProperty("money", is(new BigDecimal("4.50"))))))));
		// Without dates, the detail list of agency 10 has two lines.
		mvc.perform(get(DETAIL).param("foreignServiceId", "10")).andExpect(model().attribute("results", hasSize(2)));
		// A blank date2 leaves the period open at the end. The first exported row reads agency
		// name and fee, 7.5.
		Row row = xls(wages("2026-01-01", "").param("doExport", "1"));
		assertEquals("Global Teachers 7.5", row.getCell(0) + " " + row.getCell(1));
		row = xls(get(DETAIL).param("foreignServiceId", "10").param("doExportDetail", "1"));
		StringBuilder b = new StringBuilder();
		row.forEach(c -> b.append(c).append(';'));
		// Each cell of the first detail row is appended in column order, followed by ';'.
		assertEquals("2601021000;Tom Reading;2026-01-05 10:00;30.0;已完成;汤姆;3.0;Mary Lee;", b.toString());
	}

	private MockHttpServletRequestBuilder wages(String date1, String date2) {
		return get("/foreign/service/wages/list").param("date1", date1).param("date2", date2);
	}

	/**
	 * Checks the Excel content type, parses the bytes as an .xls workbook and returns row 1 of its
	 * first sheet, the second row.
	 */
	private Row xls(MockHttpServletRequestBuilder request) throws Exception {
		byte[] xls = mvc.perform(request).andExpect(content().contentType("application/vnd.ms-excel")).andReturn().getResponse().getContentAsByteArray();
		return new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0).getRow(1);
	}
}
