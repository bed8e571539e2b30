package com.mimelix.form.student;

import lombok.Data;

/** The password a student registered by mobile sets. */
@Data
public class MobileRegisterSavePWDForm {
	private Integer stuId;
	private String password;
	private String rePassword;
}
