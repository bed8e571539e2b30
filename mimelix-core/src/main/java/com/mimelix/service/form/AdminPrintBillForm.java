/*
 * Lombok @Data bean of a start and end date kept as strings.
 */
package com.mimelix.service.form;

import lombok.Data;

@Data
public class AdminPrintBillForm {
	private String dateStart;
	private String dateEnd;
}
