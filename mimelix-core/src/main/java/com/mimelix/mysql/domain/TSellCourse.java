package com.mimelix.mysql.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/** A course sold in the shop (t_sell_course): hours of a course type at a price. */
@Data
public class TSellCourse {
	private Integer id;
	private String name;
	private Integer type;
	private Double hours;
	private BigDecimal price;
	private String description;
	private Integer status;
	private Date createTime;
	private Integer isDelete;
}
