/*
 * A summary written about a student, with its teacher, class and creation time.
 */
package com.mimelix.result.wechat;

import java.util.Date;

import lombok.Data;

@Data
public class StudentSummaryListResult {
	private Integer id;
	private String teacherName;
	private String classname;
	private String content;
	private Date createTime;
}
