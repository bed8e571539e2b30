package com.mimelix.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** The subjects a teacher may teach: the course types he has a rate for. */
@Getter
@AllArgsConstructor
public enum SubjectType {
	ONE_TO_ONE(MimelixConstant.COURSE_TYPE_ONE_TO_ONE, "一对一"), GROUP(MimelixConstant.COURSE_TYPE_GROUP, "小班课");

	private final int type;
	private final String title;
}
