package com.mimelix.form.student;

import lombok.Data;

/** A registration by mobile and SMS code, with the referrer of the invitation link. */
@Data
public class MobileRegisterForm {
	private String mobile;
	private String code;
	private String englishName;
	private Integer recommendId;
	private Integer recommendType;
}
