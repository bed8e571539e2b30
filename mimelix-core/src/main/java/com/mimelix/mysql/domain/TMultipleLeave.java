package com.mimelix.mysql.domain;

import java.util.Date;

import lombok.Data;

/** A student's leave from the lessons with one teacher between two times (t_multiple_leave); status 0 waiting, 1 confirmed. */
@Data
public class TMultipleLeave {
	private Integer id;
	private Integer stuId;
	private Integer teacherId;
	private Date beginTime;
	private Date endTime;
	private String reason;
	private Integer status;
	private Date createTime;
	/** the student's English name (lists) */
	private String stuName;
}
