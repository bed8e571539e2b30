package com.mimelix.form.student;

import lombok.Data;

/** A student's mobile with the SMS code sent to it. */
@Data
public class MobileForm {
	/**
	 * The student that the mobile and code belong to.
	 */
	private Integer stuId;
	private String mobile;
	private String code;
}
