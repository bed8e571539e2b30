package com.mimelix.result.admin;

import com.mimelix.mysql.domain.TCoursesession;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A lesson of a course package with its status name and teacher. */
@Data
@EqualsAndHashCode(callSuper = true)
public class CoursePackageRecordResult extends TCoursesession {
	private String statusName;
	private String teacherName;
}
