package com.mimelix.form.student;

import lombok.Data;

/** A login by mobile and SMS code. */
@Data
public class UserLoginByCodeForm {
	/**
	 * Carries no password; the code stands in for it.
	 */
	private String mobile;
	private String code;
}
