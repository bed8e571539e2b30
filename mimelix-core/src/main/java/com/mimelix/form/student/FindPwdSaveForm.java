package com.mimelix.form.student;

import lombok.Data;

/** A password reset by mobile: the SMS code and the new password twice. */
@Data
public class FindPwdSaveForm {
	private String mobile;
	private String code;
	/**
	 * rePassword is the second typing of this password.
	 */
	private String password;
	private String rePassword;
}
