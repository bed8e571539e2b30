/*
 * Filters and pages the admin's teaching-record list. TCoursesessionDao's RECORDS fragment skips
 * each filter that is null or empty, and it includes the dateEnd day in full.
 */
package com.mimelix.form.admin;

import com.mimelix.form.PageForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminTeachingRecordsForm extends PageForm {
	private Boolean firstSearchFlagBool;
	private String doExport;
	private String teacherName;
	private String stuName;
	private Integer status;
	private String dateStart;
	private String dateEnd;
}
