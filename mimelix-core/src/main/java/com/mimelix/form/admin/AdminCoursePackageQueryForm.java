package com.mimelix.form.admin;

import com.mimelix.form.PageForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** Search and paging of the course packages: name matches the class id, class name or a student's name. */
@Data
@EqualsAndHashCode(callSuper = true)
public class AdminCoursePackageQueryForm extends PageForm {
	private String name;
	private Integer type;
}
