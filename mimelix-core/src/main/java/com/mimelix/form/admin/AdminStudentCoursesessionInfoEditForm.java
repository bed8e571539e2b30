/*
 * Holds an admin's edit of one lesson; TCoursesessionDao.updateSessionInfo writes its teacher,
 * duration, status and note, and receives the start time as a separate argument.
 */
package com.mimelix.form.admin;

import lombok.Data;

@Data
public class AdminStudentCoursesessionInfoEditForm {
	private Integer sessionid;
	private Integer teacherId;
	private String day;
	private String hour;
	private String minute;
	private Integer duration;
	private Integer status;
	private String note;
}
