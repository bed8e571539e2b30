/*
 * A student's package with its purchased, awarded and used hours and its lessons. The hours left
 * are computed on each read rather than stored.
 */
package com.mimelix.result.wechat;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/** A student's package with its hours and lessons. */
@Data
public class CourseDetailResult {
	private Integer cid;
	private String classname;
	private Integer type;
	private Integer teacherId;
	private String teacherName;
	private Double hourPurchase;
	private Double hourAwarded;
	private Double hourUsed;
	private BigDecimal price;
	private List<CourceSessionInfoResult> lessons;

	/**
	 * Purchased plus awarded minus used, for example 20 + 2 - 5 = 17. It is null when no purchased
	 * hours are set.
	 */
	public Double getHourLeft() {
		return hourPurchase == null ? null : hourPurchase + hourAwarded - hourUsed;
	}
}
