/*
 * One row of TTeacherDao.findManageList; its column aliases loginname, onetoone, onetomany,
 * paypalaccount, countrystr and typename map onto these fields.
 */
package com.mimelix.otherbean;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class TeacherManagementActionQueryDto {
	private Integer teacherId;
	private String firstName;
	private String lastName;
	private String loginname;
	private String skypeid;
	private BigDecimal onetoone;
	private BigDecimal onetomany;
	private String paypalaccount;
	private String timezone;
	private String countrystr;
	private String typename;
}
