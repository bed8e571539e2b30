/*
 * Course-centre reply: courceCenter fills either the calendar or the courses, and leaves the other
 * null.
 */
package com.mimelix.result.wechat;

import java.util.List;

import lombok.Data;

/** type 1: calendar, 2: courses */
@Data
public class CourseCenterResult {
	private String englishname;
	private CoursesessionCalender calendar;
	private List<CourseDetailResult> courses;
}
