/*
 * One row of t_award_course_record: the hours awarded to a student, with the comment and the
 * creation time.
 */
package com.mimelix.mysql.domain;

import java.util.Date;

import lombok.Data;

@Data
public class TAwardCourseRecord {
	private Integer id;
	private Integer stuId;
	private Double courseNum;
	private String comment;
	private Date createTime;
}
