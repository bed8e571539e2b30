/*
 * One displayed week of a student's lessons with its date-range label.
 */
package com.mimelix.result.wechat;

import java.util.List;

import lombok.Data;

/** showDate "yyyy年MM月dd-MM月dd" */
@Data
public class CoursesessionCalender {
	private String showDate;
	private List<CourceSessionInfoResult> lessons;
}
