package com.mimelix.service.form;

import lombok.Data;

@Data
public class QueryStudentDetailForm {
	/** the student id */
	private Integer id;
}
