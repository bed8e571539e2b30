/*
 * Holds one page of rows together with the page numbers a pager needs. The four-argument
 * constructor derives every number from the total count, the page number and the page size, and
 * copies the rows into a new list. The no-argument constructor leaves the numbers null and the
 * list empty.
 */
package com.mimelix.result.admin.base;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/** One page of a list. */
@Data
public class PageObj {
	private Integer currPageNumber;
	private Integer firstPageNumber;
	private Integer lastPageNumber;
	private Integer previousPageNumber;
	private Integer nextPageNumber;
	private Integer pageSize;
	private Long totalCount;
	private List<Object> pageElements = new ArrayList<>();

	public PageObj() {
	}

	public PageObj(List<?> rows, long totalCount, Integer pageNo, Integer pageSize) {
		this.pageElements = new ArrayList<>(rows);
		this.totalCount = totalCount;
		this.pageSize = pageSize;
		this.currPageNumber = pageNo == null ? 1 : pageNo;
		this.firstPageNumber = 1;
		// Last page is the total divided by the page size, rounded up and at least 1. For example,
		// 23 rows of 10 give (23 + 9) / 10 = 3, 0 rows give 1, and a null page size gives a single
		// page.
		this.lastPageNumber = pageSize == null ? 1 : processTotalPage(totalCount, pageSize);
		this.previousPageNumber = processPreviousPage(currPageNumber);
		// Must come after lastPageNumber is set, because processNextPage reads it. On the last
		// page, or past it, the next page stays the last one.
		this.nextPageNumber = processNextPage();
	}

	public Integer processNextPage() {
		return currPageNumber < lastPageNumber ? currPageNumber + 1 : lastPageNumber;
	}

	public Integer processTotalPage(Long totalCount, Integer pageSize) {
		return (int) Math.max(1, (totalCount + pageSize - 1) / pageSize);
	}

	public Integer processPreviousPage(Integer pageNo) {
		return pageNo > 1 ? pageNo - 1 : 1;
	}
}
