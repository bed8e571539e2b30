/*
 * Paged search form: PageForm's paging plus the name filter that findNeedPayStudentList passes on.
 */
package com.mimelix.service.form;

import com.mimelix.form.PageForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class QueryForm extends PageForm {
	private String name;
}
