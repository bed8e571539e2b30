package com.mimelix.mysql.domain;

import java.util.Date;

import lombok.Data;

/** A student's pool of awarded hours (t_award_course). */
@Data
public class TAwardCourse {
	private Integer id;
	private Integer stuId;
	private Double courseNum;
	private Date updateTime;
}
