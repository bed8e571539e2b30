/*
 * Holds an admin's new lesson for package cid; TCoursesessionDao.insertNotStarted stores its cid,
 * duration and loginId as a not-started lesson.
 */
package com.mimelix.form.admin;

import lombok.Data;

@Data
public class AdminStudentCoursesessionAddSaveForm {
	private Integer loginId;
	private Integer sessionid;
	private Integer cid;
	private String day;
	private String hour;
	private String minute;
	private Integer duration;
}
