/*
 * A student's details and a list of courses, set together by one constructor.
 */
package com.mimelix.result.teacher;

import com.mimelix.mysql.domain.TCourse;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class StudentInfoDetailResult {
	private StudentDetailResult student;
	private List<TCourse> courses;
}
