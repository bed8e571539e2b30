package com.mimelix.form.teacher;

import com.mimelix.form.PageForm;

import lombok.Data;

/** Teaching records between two yyyy-MM-dd days (empty = open). */
@Data
public class CourseTeachingListForm extends PageForm {
	private String beginDate;
	private String endDate;
}
