/*
 * Home page data: lessons from today's start to a day later, plus a student count.
 */
package com.mimelix.result.teacher;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class TeacherIndexResult {
	private List<TeacherLessonResult> lessons;
	private long studentCount;
}
