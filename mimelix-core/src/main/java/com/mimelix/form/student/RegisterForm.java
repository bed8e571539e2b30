package com.mimelix.form.student;

import lombok.Data;

/** A registration: login e-mail, password twice, captcha, and the profile the teacher site asks for. */
@Data
public class RegisterForm {
	private String username;
	private String password;
	private String rePassword;
	private String rand;
	private String firstName;
	private String lastName;
	private Integer country;
	private String timezone;
	private String mobile;
	private String skypeid;
	/** the student pages' names */
	private String realName;
	private String englishName;
}
