/*
 * Pairs a student id with the ids text of a recommendation save.
 */
package com.mimelix.form.admin;

import lombok.Data;

@Data
public class RecommendSaveForm {
	private Integer stuId;
	private String ids;
}
