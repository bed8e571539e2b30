package com.mimelix.otherbean;

import lombok.Data;

/** A template-based .xls export: the template, the row its data starts at and how records are laid out. */
@Data
public class ExportExcelParameter {
	/** web-app-relative path, e.g. WEB-INF/template/学生.xls */
	private String templateName;
	private AssignedCell dataRow;
	private boolean needCopyTemplateRow;
	private int dataRowSpan = 1;
	private int totalCol;
}
