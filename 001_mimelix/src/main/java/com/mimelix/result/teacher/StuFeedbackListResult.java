/*
 * A student's feedback text, star rating, id and name.
 */
package com.mimelix.result.teacher;

import lombok.Data;

@Data
public class StuFeedbackListResult {
	private Integer stuId;
	private String feeback;
	private Integer star;
	private String stuName;
}
