/*
 * A lesson as listed for a student: package, start, duration, teacher, student names, status and
 * its name, and feedback.
 */
package com.mimelix.otherbean;

import java.util.Date;

import lombok.Data;

@Data
public class StudentCourseDto {
	private Integer sessionid;
	private Integer cid;
	private String classname;
	private Date sessiontime;
	private Integer duration;
	private String teachername;
	private String stunames;
	private Integer status;
	private String statusName;
	private String feedback;
}
