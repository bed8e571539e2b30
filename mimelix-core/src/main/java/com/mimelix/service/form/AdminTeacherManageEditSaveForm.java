/*
 * Lombok @Data bean of a teacher's editable profile; @DateTimeFormat lets Spring bind a yyyy-MM-dd
 * birthday parameter straight to a Date instead of a string.
 */
package com.mimelix.service.form;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class AdminTeacherManageEditSaveForm {
	private Integer teacherId;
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
