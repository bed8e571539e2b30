package com.mimelix.form.admin;

import com.mimelix.form.PageForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** The period (yyyy-MM-dd, either may be blank) and paging of the agencies' fees; doExport not empty = export. */
@Data
@EqualsAndHashCode(callSuper = true)
public class AdminWagesListForm extends PageForm {
	private String date1;
	private String date2;
	private String doExport;
}
