package com.mimelix.form;

import lombok.Data;

/** The student picker: search text and the comma-separated ids to leave out (or to load). */
@Data
public class SearchStudentsForm {
	private Integer stuId;
	private String name;
	private String ids;
}
