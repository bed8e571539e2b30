package com.mimelix.result.student;

import com.mimelix.result.admin.AdminFindCourseResult;

import java.util.List;

import lombok.Data;

/** The student home page: his course packages. */
@Data
public class LoginIndexResult {
	private List<AdminFindCourseResult> courses;
}
