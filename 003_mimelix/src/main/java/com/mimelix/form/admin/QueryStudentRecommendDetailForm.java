/*
 * The id and type values of a recommendation detail query.
 */
package com.mimelix.form.admin;

import lombok.Data;

@Data
public class QueryStudentRecommendDetailForm {
	private Integer recommendId;
	private Integer recommendType;
}
