/*
 * Pages the list of student summaries filtered by a name; equality also compares the inherited
 * PageForm fields.
 */
package com.mimelix.form.admin;

import com.mimelix.form.PageForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminStudentSummaryListForm extends PageForm {
	private String name;
}
