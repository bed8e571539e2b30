package com.mimelix.form.student;

import lombok.Data;

/** A student's new login e-mail, typed twice. */
@Data
public class ModifyEmailForm {
	private Integer stuId;
	private String email;
	private String confirmEmail;
}
