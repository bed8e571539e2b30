package com.mimelix.form;

import lombok.Data;

/** Paging fields shared by the list forms: pageNo from 1, pageSize rows a page. */
@Data
public class PageForm {
	private Integer pageNo = 1;
	private Integer pageSize = 10;

	/** first row of the page, for LIMIT */
	public int getOffset() {
		return (Math.max(pageNo == null ? 1 : pageNo, 1) - 1) * (pageSize == null ? 10 : pageSize);
	}
}
