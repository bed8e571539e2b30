package com.mimelix.service.form;

import com.mimelix.form.PageForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** Search and paging of the message board. */
@Data
@EqualsAndHashCode(callSuper = true)
public class QueryMessageForm extends PageForm {
	private String title;
}
