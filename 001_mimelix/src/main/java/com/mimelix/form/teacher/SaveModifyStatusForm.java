package com.mimelix.form.teacher;

import lombok.Data;

/** A lesson's new status, with a comment for its students. */
@Data
public class SaveModifyStatusForm {
	private Integer sessionid;
	private Integer status;
	private String comments;
}
