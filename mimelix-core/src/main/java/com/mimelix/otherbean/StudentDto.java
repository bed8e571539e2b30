package com.mimelix.otherbean;

import java.util.Date;

import lombok.Data;

/** A student row of the back-office lists and pickers. */
@Data
public class StudentDto {
	private Integer stuId;
	private String realname;
	private String englishName;
	private String loginname;
	private String mobile;
	private String stuskypeid;
	private Integer stugender;
	private Date birthday;
	private Integer age;
	private String parentname;
	private String consultantName;
	private Date createTime;
	/** in a course package: 1 = added after the purchase */
	private Integer isExtra;
}
