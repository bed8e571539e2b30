package com.mimelix.form.teacher;

import com.mimelix.form.PageForm;

import lombok.Data;

/** The teacher's multiple leaves, waiting ones first. */
@Data
public class MultipleLeavesPageSearchForm extends PageForm {
	private Integer teacherId;
}
