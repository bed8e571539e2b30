package com.mimelix.mysql.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/** A course package (t_course): the hours a student or a group bought, with its teacher. */
@Data
public class TCourse {
	private Integer cid;
	private String classid;
	private String classname;
	private Integer type;
	private Integer teacherId;
	private Integer sellCourseId;
	private Integer orderId;
	private Double hourPurchase;
	private Double hourAwarded;
	private BigDecimal price;
	private BigDecimal totalPrice;
	private Integer status;
	private String notes;
	private Integer reportStatus;
	private Integer renewNotice;
	private Integer createBy;
	private Date createTime;
	private Date updateTime;
	private Integer isDelete;
}
