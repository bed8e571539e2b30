/*
 * Holds an admin's edit of a lesson record; TCoursesessionDao.updateTeachingRecord writes
 * starttime, duration, status and note for the lesson with this sessionid.
 */
package com.mimelix.form.admin;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class AdminTeachingRecordEditSaveForm {
	private Integer sessionid;
	/**
	 * Spring parses the request value with hours and minutes but no seconds, following the
	 * yyyy-MM-dd HH:mm pattern.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm")
	private Date starttime;
	private Integer duration;
	private Integer status;
	private String note;
	private Integer loginId;
}
