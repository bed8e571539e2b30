package com.mimelix.result.teacher;

/** The lesson whose status the teacher sets. */
public class ToModifystustatusResult extends TeacherLessonResult {
}
