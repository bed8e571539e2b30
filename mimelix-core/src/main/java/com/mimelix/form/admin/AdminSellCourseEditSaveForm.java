package com.mimelix.form.admin;

import java.math.BigDecimal;

import lombok.Data;

/** A sell course to add (no id) or to change. */
@Data
public class AdminSellCourseEditSaveForm {
	private Integer id;
	private String name;
	private Integer type;
	private Double hours;
	private BigDecimal price;
	private String description;
	/** 1 on sale, 0 not */
	private Integer status;
}
