package com.mimelix.form.consultant;

import com.mimelix.form.PageForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** Paging of the consultant's messages; consultantId is set from the session. */
@Data
@EqualsAndHashCode(callSuper = true)
public class ConsultantQueryMessageForm extends PageForm {
	private Integer consultantId;
}
