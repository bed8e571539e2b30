/*
 * Paging filter for looking up teachers by country, teacher type and subject.
 */
package com.mimelix.form.student;

import com.mimelix.form.PageForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** subject: a course type */
@Data
@EqualsAndHashCode(callSuper = true)
public class QueryTeacherByTempCourseForm extends PageForm {
	private Integer country;
	private Integer teacherType;
	private Integer subject;
}
