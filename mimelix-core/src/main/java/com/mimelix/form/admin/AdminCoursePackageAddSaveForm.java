package com.mimelix.form.admin;

import java.math.BigDecimal;

import lombok.Data;

/** A course package to create (from order orderId if set) or to change (cid); price is per hour. */
@Data
public class AdminCoursePackageAddSaveForm {
	private Integer cid;
	private Integer orderId;
	private Integer sellCourseId;
	private String classid;
	private String classname;
	private Integer type;
	private Integer teacherId;
	private Double hourPurchase;
	private BigDecimal price;
	/** comma-separated student ids */
	private String stuIds;
	private Integer loginId;
}
