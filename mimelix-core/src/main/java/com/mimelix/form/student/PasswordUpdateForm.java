package com.mimelix.form.student;

import lombok.Data;

/** A password change of the logged-in student. */
@Data
public class PasswordUpdateForm {
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
}
