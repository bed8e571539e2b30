/*
 * Holds hours awarded to a student; TAwardCourseDao.insertRecord stores all three fields as one
 * history row.
 */
package com.mimelix.form.admin;

import lombok.Data;

@Data
public class StudentAwardForm {
	private Integer stuId;
	private Double courseNum;
	private String comment;
}
