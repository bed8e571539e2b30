/*
 * Schedule page data: lessons from today's start to fourteen days later.
 */
package com.mimelix.result.teacher;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class TeacherSchedualResult {
	private List<TeacherLessonResult> lessons;
}
