package com.mimelix.form.student;

import lombok.Data;

/** The profile a student edits (birthday yyyy-MM-dd); empty fields stay unchanged. */
@Data
public class UserInfoModifySaveForm {
	private Integer stuId;
	private String realName;
	private String englishName;
	private Integer gender;
	private String birthday;
	private String parentName;
	private Integer provinceId;
	private Integer cityId;
	private Integer districtId;
}
