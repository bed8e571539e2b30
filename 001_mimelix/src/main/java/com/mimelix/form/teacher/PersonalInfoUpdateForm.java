/*
 * Profile fields a teacher edits; personalInfoUpdate copies them onto a TTeacher by matching
 * property names, and birthday binds from yyyy-MM-dd text.
 */
package com.mimelix.form.teacher;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

import lombok.Data;

@Data
public class PersonalInfoUpdateForm {
	private String firstName;
	private String lastName;
	private Integer gender;
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date birthday;
	private Integer country;
	private String timezone;
	private String skypeid;
	private String paypalAccount;
	private String mobile;
	private String introduce;
}
