package com.mimelix.otherbean;

import lombok.Data;

/** One value of a template-based .xls export: row (offset inside the record's rows), column, value, style index. */
@Data
public class AssignedCell {
	private int row;
	private int col;
	private Object value;
	private int cellStyle;

	public AssignedCell(int row, int col, Object value) {
		this(row, col, value, 0);
	}

	public AssignedCell(int row, int col, Object value, int cellStyle) {
		this.row = row;
		this.col = col;
		this.value = value;
		this.cellStyle = cellStyle;
	}
}
