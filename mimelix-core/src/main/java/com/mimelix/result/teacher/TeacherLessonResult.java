package com.mimelix.result.teacher;

import com.mimelix.constant.MimelixConstant;

import java.util.Date;

import lombok.Data;

/** A lesson of a teacher, with its package and its students' English names. */
@Data
public class TeacherLessonResult {
	private Integer sessionid;
	private Integer cid;
	private String classname;
	private Integer type;
	private Date starttime;
	private Integer duration;
	private Integer status;
	private String students;

	public String getStatusName() {
		return MimelixConstant.transferCourseStatusEnglish(status);
	}
}
