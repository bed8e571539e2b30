/*
 * An order's id with its new money, status and payment type.
 */
package com.mimelix.form.admin;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AdminOrderEditSaveForm {
	private Integer id;
	private BigDecimal money;
	private Integer status;
	private Integer payType;
}
