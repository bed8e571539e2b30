/*
 * One row of a course-package bill: class, date, hours purchased and awarded, prices, lesson
 * counts by outcome, applymoney, and the names of the teacher, student and father.
 */
package com.mimelix.otherbean;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class BankBillDto {
	private String className;
	private Date createDate;
	private Double hourpurchase;
	private Double hourawarded;
	private BigDecimal danjia;
	private BigDecimal zongjia;
	private Integer complete;
	private Integer tleave;
	private Integer sleave;
	private Integer tabsent;
	private Integer sabsent;
	private Integer uncomplete;
	private BigDecimal applymoney;
	/** teacher name; Lombok's getter is getTName() */
	private String tName;
	private String stuName;
	private String fatherName;
	private String notes;
}
