package com.mimelix.result.teacher;

import java.util.Date;

import lombok.Data;

/** A student's profile as teachers, admins and consultants see it. */
@Data
public class StudentDetailResult {
	private Integer stuId;
	private String realname;
	private String englishName;
	private Integer gender;
	private Date birthday;
	private String parentname;
	private String skypeid;
	private String avatar;
	private String zone;
	private String loginname;
	private String mobile;
	private String consultantName;
	private Date createTime;
	/** a lesson (the teacher's lesson records) */
	private Integer sessionid;
	private Integer cid;
	private String classname;
	private Date starttime;
	private Integer duration;
	private Integer status;

	public String getStatusName() {
		return com.mimelix.constant.MimelixConstant.transferCourseStatusEnglish(status);
	}
}
