package com.mimelix.mysql.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/** A student's order of a sell course (t_sell_course_order); status 0 unpaid, 1 paid. */
@Data
public class TSellCourseOrder {
	private Integer id;
	private Integer sellCourseId;
	private Integer stuId;
	private BigDecimal money;
	private Integer status;
	private Integer payType;
	private Date payTime;
	private Integer cid;
	private Date createTime;
	private Integer isDelete;
}
