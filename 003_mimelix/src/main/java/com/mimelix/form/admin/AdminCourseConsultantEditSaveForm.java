package com.mimelix.form.admin;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A changed consultant; a blank password keeps the old one. */
@Data
@EqualsAndHashCode(callSuper = true)
public class AdminCourseConsultantEditSaveForm extends AdminCourseConsultantAddSaveForm {
	private Integer consultantId;
}
