/*
 * Paging for the teacher message list, with a teacherId carried alongside.
 */
package com.mimelix.form.teacher.message;

import com.mimelix.form.PageForm;

import lombok.Data;

@Data
public class TeaQueryMessageForm extends PageForm {
	private Integer teacherId;
}
