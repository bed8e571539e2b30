/*
 * One sheet row of the teachers' wages export, holding per-teacher hours and money for one-to-one
 * and group classes with totals. Each field's Column annotation gives its header.
 */
package com.mimelix.result.admin.export;

import com.mimelix.utils.ExcelUtils.Column;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AdminTeacherWagesExportTemplate {
	@Column("老师")
	private String teacherName;
	@Column("PayPal")
	private String paypalAccount;
	@Column("一对一课时")
	private Double oneToOneClassTime;
	@Column("一对一金额")
	private BigDecimal oneToOneMoney;
	@Column("小班课时")
	private Double groupClassTime;
	@Column("小班金额")
	private BigDecimal groupMoney;
	@Column("总课时")
	private Double totalClassTime;
	@Column("应付金额")
	private BigDecimal shouldPayMoney;
	@Column("实付金额")
	private BigDecimal actualPayMoney;
	@Column("课程收入")
	private BigDecimal classIncome;
	@Column("备注")
	private String remarks;
}
