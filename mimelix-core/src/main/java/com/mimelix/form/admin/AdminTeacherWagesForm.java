/*
 * Paging filter for teacher wages: a month range, a teacher id kept as text, and the doExport and
 * doExportDetail values.
 */
package com.mimelix.form.admin;

import com.mimelix.form.PageForm;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminTeacherWagesForm extends PageForm {
	/**
	 * Bound from yyyy-MM text, so it falls on the month's first day.
	 */
	@DateTimeFormat(pattern = "yyyy-MM")
	private Date date1;
	@DateTimeFormat(pattern = "yyyy-MM")
	private Date date2;
	private String teacherid;
	private String doExport;
	private String doExportDetail;
}
