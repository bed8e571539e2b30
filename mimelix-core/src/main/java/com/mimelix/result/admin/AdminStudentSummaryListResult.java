/*
 * A teacher's summary of a student as listed, with student, teacher and package names.
 */
package com.mimelix.result.admin;

import java.util.Date;

import lombok.Data;

@Data
public class AdminStudentSummaryListResult {
	private Integer id;
	private String stuName;
	private String teacherName;
	private String classname;
	private String content;
	private Date createTime;
}
