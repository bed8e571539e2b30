package com.mimelix.result.admin;

import lombok.Data;

/** A course package: hours left (purchased + awarded - used) and planned (of its lessons not started). */
@Data
public class AdminFindCourseResult {
	private Integer cid;
	private String classname;
	private Integer teacherId;
	private String teachername;
	private String stunames;
	private Double hourLeft;
	private Double hourPlanned;
	private Integer renewNotice;
	private Integer reportStatus;
	private String notes;
}
