package com.mimelix.mysql.domain;

import java.util.Date;

import lombok.Data;

/** A student's feedback on a lesson (t_stu_feeback). */
@Data
public class TStuFeeback {
	private Integer id;
	private Integer sessionid;
	private Integer stuId;
	private Integer teacherId;
	private String feeback;
	private Integer star;
	private Date createTime;
}
