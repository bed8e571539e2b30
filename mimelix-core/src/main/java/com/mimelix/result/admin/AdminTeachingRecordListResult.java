/*
 * A lesson in the teaching records list, with teacher comments, student feedback and note;
 * students appear as one string in stuname and as a list in stunames.
 */
package com.mimelix.result.admin;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class AdminTeachingRecordListResult {
	private Integer sessionid;
	private String classid;
	private String classname;
	private String teachername;
	private Integer type;
	private Date starttime;
	private Integer duration;
	private Integer status;
	private String comments;
	private String feedbacks;
	private String stuname;
	private List<String> stunames;
	private String note;
}
