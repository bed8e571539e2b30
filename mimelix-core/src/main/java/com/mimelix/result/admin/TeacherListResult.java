package com.mimelix.result.admin;

import lombok.Data;

/** A teacher in a teacher select. */
@Data
public class TeacherListResult {
	private Integer teacherId;
	private String name;
}
