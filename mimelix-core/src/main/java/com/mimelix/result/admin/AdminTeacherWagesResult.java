package com.mimelix.result.admin;

import java.math.BigDecimal;

public class AdminTeacherWagesResult extends AdminTeacherWagesResult2 {
	/**
	 * Exposes shouldPayMoney under a second property name, money2.
	 */
	public BigDecimal getMoney2() {
		return getShouldPayMoney();
	}
}
