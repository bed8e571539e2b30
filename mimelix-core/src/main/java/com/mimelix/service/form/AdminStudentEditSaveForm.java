/*
 * Lombok @Data bean of a student's editable profile; birthday stays a string, city an integer id.
 */
package com.mimelix.service.form;

import lombok.Data;

@Data
public class AdminStudentEditSaveForm {
	private Integer stuId;
	private String realName;
	private String englishName;
	private Integer gender;
	private String birthday;
	private String parentName;
	private String skypeId;
	private Integer city;
	private String zone;
	private Integer consultantId;
}
