/*
 * Pages a teacher wage query in which every filter is text: the teacher id, the range date1 to
 * date2, and two export switches.
 */
package com.mimelix.form.admin;

import com.mimelix.form.PageForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminTeacherWagesFormOld extends PageForm {
	private String date1;
	private String date2;
	private String teacherid;
	private String doExport;
	private String doExportDetail;
}
