/*
 * A teacher's row in TTeacherDao.WAGES: hours and money per class type, bonus, amount owed, amount
 * paid (0 without a record), income and remarks.
 */
package com.mimelix.result.admin;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AdminTeacherWagesResult2 {
	private Integer teacherId;
	private String firstName;
	private String lastName;
	private String paypalAccount;
	private Double oneToOneClassTime;
	private BigDecimal oneToOneMoney;
	private Double groupClassTime;
	private BigDecimal groupMoney;
	private Double totalClassTime;
	private BigDecimal bonusMoney;
	private BigDecimal shouldPayMoney;
	private BigDecimal actualPayMoney;
	private BigDecimal classIncome;
	private String remarks;
}
