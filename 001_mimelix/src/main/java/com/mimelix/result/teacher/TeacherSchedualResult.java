package com.mimelix.result.teacher;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/** The teacher's lessons of the coming two weeks. */
@Data
@AllArgsConstructor
public class TeacherSchedualResult {
	private List<TeacherLessonResult> lessons;
}
