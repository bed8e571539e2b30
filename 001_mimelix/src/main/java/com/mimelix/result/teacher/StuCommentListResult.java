/*
 * Feedback text paired with an English name for a comment list.
 */
package com.mimelix.result.teacher;

import lombok.Data;

@Data
public class StuCommentListResult {
	private String feeback;
	private String englishName;
}
