/*
 * Holds the new content for the student summary with the given id.
 */
package com.mimelix.form.admin;

import lombok.Data;

@Data
public class AdminStudentSummaryEditForm {
	private Integer id;
	private String content;
}
