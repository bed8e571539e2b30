package com.mimelix.form.admin;

import lombok.Data;

/** Hours to award to package cid. */
@Data
public class CoursePackageAwardConfirmForm {
	private Integer cid;
	private Double hours;
}
