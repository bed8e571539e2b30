package com.mimelix.mysql.domain;


import lombok.Data;

/** One half-hour slot a teacher publishes (t_teacher_work_time); day is yyyyMMdd. */
@Data
public class TTeacherWorkTime {
	private Integer id;
	private Integer teacherId;
	private Integer day;
	private Integer weekDay;
	private Integer timeRangeId;
	private Integer status;
	private Integer isDelete;
}
