/*
 * Paged teacher-list filter; callSuper = true makes equals and hashCode also cover the inherited
 * PageForm fields.
 */
package com.mimelix.service.form;

import com.mimelix.form.PageForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminTeacherListForm extends PageForm {
	private String doExport;
	private String name;
	private Integer country;
	private Integer teacherType;
}
