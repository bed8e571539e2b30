/*
 * A course status code, its stored label, and an English label derived through MimelixConstant.
 */
package com.mimelix.result;

import com.mimelix.constant.MimelixConstant;

import lombok.Data;

@Data
public class ClassStatusBean {
	private Integer status;
	private String statusStr;

	public String getStatusEnglish() {
		return MimelixConstant.transferCourseStatusEnglish(status);
	}
}
