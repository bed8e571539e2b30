/*
 * Edit data for one lesson; getStatuses adds the shared status map, so each result also carries
 * the list of possible statuses.
 */
package com.mimelix.result.admin;

import com.mimelix.constant.MimelixConstant;

import java.util.Map;

import lombok.Data;

/** A lesson, its start split into day, hour and minute. */
@Data
public class AdminStudentCoursesessionInfoResult {
	private Integer sessionid;
	private Integer cid;
	private String classname;
	private String stunames;
	private Integer teacherId;
	private String day;
	private String hour;
	private String minute;
	private Integer duration;
	private Integer status;
	private String note;

	public Map<Integer, String> getStatuses() {
		// The map from MimelixConstant is returned as is, without making a copy.
		return MimelixConstant.statusMap;
	}
}
