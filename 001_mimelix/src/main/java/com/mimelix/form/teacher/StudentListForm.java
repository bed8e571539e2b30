/*
 * PageForm paging settings plus a name value for a student list.
 */
package com.mimelix.form.teacher;

import com.mimelix.form.PageForm;

import lombok.Data;

@Data
public class StudentListForm extends PageForm {
	private String name;
}
