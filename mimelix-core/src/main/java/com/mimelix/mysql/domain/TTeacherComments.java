package com.mimelix.mysql.domain;

import java.util.Date;

import lombok.Data;

/** The teacher's comment on a student for a lesson (t_teacher_comments). */
@Data
public class TTeacherComments {
	private Integer id;
	/**
	 * Together, sessionid and stuId name the lesson and the student commented on.
	 */
	private Integer sessionid;
	private Integer stuId;
	private Integer teacherId;
	private String comments;
	private Date createTime;
}
