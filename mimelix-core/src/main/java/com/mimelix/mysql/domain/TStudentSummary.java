package com.mimelix.mysql.domain;

import java.util.Date;

import lombok.Data;

/** A course summary about a student (t_student_summary). */
@Data
public class TStudentSummary {
	private Integer id;
	private Integer stuId;
	private Integer teacherId;
	private Integer cid;
	private Integer sessionid;
	private String content;
	private Date createTime;
	private Date updateTime;
}
