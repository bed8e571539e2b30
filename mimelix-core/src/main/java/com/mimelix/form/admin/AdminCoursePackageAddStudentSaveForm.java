package com.mimelix.form.admin;

import lombok.Data;

/** Students (comma-separated ids) to add to package cid. */
@Data
public class AdminCoursePackageAddStudentSaveForm {
	private Integer cid;
	private String stuIds;
	private Integer loginId;
}
