package com.mimelix.form.admin;

import com.mimelix.form.PageForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** Search and paging of the sell courses. */
@Data
@EqualsAndHashCode(callSuper = true)
public class AdminSellCourseListForm extends PageForm {
	private String name;
}
