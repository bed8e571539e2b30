/*
 * A student id and the text of a summary to add.
 */
package com.mimelix.form.teacher;

import lombok.Data;

@Data
public class StudentSummaryAddForm {
	private Integer stuId;
	private String content;
}
