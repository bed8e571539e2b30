package com.mimelix.service.form;

import com.mimelix.form.PageForm;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** Lessons of a day (all days without one) whose class or student name contains name. */
@Data
@EqualsAndHashCode(callSuper = true)
public class StudentCourseListQueryForm extends PageForm {
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date date;
	private String name;
	private String doExport;
	private Boolean firstSearchFlagBool;
}
