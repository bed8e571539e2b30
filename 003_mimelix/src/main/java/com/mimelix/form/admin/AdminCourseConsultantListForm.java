package com.mimelix.form.admin;

import com.mimelix.form.PageForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** Search (a name or e-mail) and paging of the consultants. */
@Data
@EqualsAndHashCode(callSuper = true)
public class AdminCourseConsultantListForm extends PageForm {
	private String name;
}
