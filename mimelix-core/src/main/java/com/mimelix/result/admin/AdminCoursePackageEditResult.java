package com.mimelix.result.admin;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminCoursePackageEditResult extends AdminCoursePackageRenewResult {
	/** 1 when the class is an English subject (its name says English), else 0 */
	private Integer englishName;
}
