/*
 * Paged form with a date range as two raw strings and an export flag.
 */
package com.mimelix.service.form;

import com.mimelix.form.PageForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class StudentPayListForm extends PageForm {
	private String date1;
	private String date2;
	private String newDoExport;
}
