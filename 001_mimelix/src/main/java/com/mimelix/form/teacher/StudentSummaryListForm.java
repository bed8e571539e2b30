package com.mimelix.form.teacher;

import com.mimelix.form.PageForm;

import lombok.Data;

/** The teacher's course summaries, of one student when stuId is set. */
@Data
public class StudentSummaryListForm extends PageForm {
	private Integer stuId;
}
