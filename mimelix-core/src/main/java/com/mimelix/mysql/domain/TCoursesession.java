package com.mimelix.mysql.domain;

import java.util.Date;

import lombok.Data;

/** One lesson of a course package (t_coursesession); status is a t_sysdict id. */
@Data
public class TCoursesession {
	private Integer sessionid;
	private Integer cid;
	private Integer teacherId;
	private Date starttime;
	private Integer duration;
	private Integer status;
	private String note;
	/** 1 = paid to the teacher */
	private Integer isPay;
	private Integer createBy;
	private Date createTime;
	private Date updateTime;
	private Integer isDelete;
}
