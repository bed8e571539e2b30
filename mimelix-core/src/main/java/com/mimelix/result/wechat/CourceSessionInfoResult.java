/*
 * A lesson of a package as the wechat pages show it, with its teacher and comments. getStatusName
 * turns status into a label through MimelixConstant.transferCourseStatus.
 */
package com.mimelix.result.wechat;

import com.mimelix.constant.MimelixConstant;

import lombok.Data;

/** starttime yyyy-MM-dd HH:mm */
@Data
public class CourceSessionInfoResult {
	private Integer sessionid;
	private Integer cid;
	private String classname;
	private Integer teacherId;
	private String teacherName;
	private String starttime;
	private Integer duration;
	private Integer status;
	private String comments;

	public String getStatusName() {
		return MimelixConstant.transferCourseStatus(status);
	}
}
