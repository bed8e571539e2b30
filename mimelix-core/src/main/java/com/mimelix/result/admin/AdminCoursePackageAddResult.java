package com.mimelix.result.admin;

import com.mimelix.mysql.domain.TSellCourse;
import com.mimelix.mysql.domain.TSellCourseOrder;

import java.util.List;

import lombok.Data;

/** The create-package page: the order it comes from (if any), its student, and the sell courses and teachers to choose. */
@Data
public class AdminCoursePackageAddResult {
	private String sellCourseName;
	/** comma-separated student ids, and their names */
	private String stuid;
	private String stuname;
	private TSellCourseOrder sellCourseOrder;
	private TSellCourse sellCourse;
	private List<TSellCourse> sellCourses;
	private List<TeacherListResult> teachers;
}
