/*
 * A lesson as shown when editing its teaching record: package, teacher, start, duration, status
 * and note.
 */
package com.mimelix.result.admin;

import java.util.Date;

import lombok.Data;

@Data
public class AdminTeachingRecordEditResult {
	private Integer sessionid;
	private String classname;
	private String teachername;
	private Date starttime;
	private Integer duration;
	private Integer status;
	private String note;
}
