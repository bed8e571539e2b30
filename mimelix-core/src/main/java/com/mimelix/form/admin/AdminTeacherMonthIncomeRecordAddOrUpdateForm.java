/*
 * Holds the money actually paid to a teacher for one month, with remarks and the login that
 * records it.
 */
package com.mimelix.form.admin;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AdminTeacherMonthIncomeRecordAddOrUpdateForm {
	private Integer teacherId;
	private String month;
	private BigDecimal actualPayMoney;
	private String remarks;
	private Integer loginId;
}
