/*
 * A wage period's totals: hours and money per lesson type, total hours, and payable, paid and
 * income amounts.
 */
package com.mimelix.result.admin;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AdminWagesCollectResult {
	private Double oneToOneClassTime;
	private BigDecimal oneToOneMoney;
	private Double groupClassTime;
	private BigDecimal groupMoney;
	private Double totalClassTime;
	private BigDecimal shouldPayMoney;
	private BigDecimal actualPayMoney;
	private BigDecimal classIncome;
}
