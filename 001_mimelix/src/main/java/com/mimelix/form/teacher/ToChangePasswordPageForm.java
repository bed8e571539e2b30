/*
 * Inputs of passwordUpdate: the old password, then the new one entered twice.
 */
package com.mimelix.form.teacher;

import lombok.Data;

@Data
public class ToChangePasswordPageForm {
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
}
