package com.mimelix.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** The subjects a teacher may teach: the course types he has a rate for. */
@Getter
@AllArgsConstructor
public enum SubjectType {
	ONE_TO_ONE(100001, "一对一"), GROUP(100002, "小班课");

	private final int type;
	private final String title;
}
