package com.mimelix.result;

import com.mimelix.result.admin.AdminCoursePackageDetailResult;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** The package and the hours to award to it; flag 0 = they may be awarded, else message says why not. */
@Data
@EqualsAndHashCode(callSuper = true)
public class CoursePackageAwardConfirmResult extends AdminCoursePackageDetailResult {
	private int flag;
	private String message;
	private Double hours;
}
