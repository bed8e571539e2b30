package com.mimelix.result.teacher;

/** A lesson booked for the teacher that the teacher has not confirmed yet. */
public class ReportMessageResult extends TeacherLessonResult {
}
