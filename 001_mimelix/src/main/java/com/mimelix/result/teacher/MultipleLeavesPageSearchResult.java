/*
 * A PageObj whose constructor accepts only multiple-leave rows, plus the total count, page number
 * and size.
 */
package com.mimelix.result.teacher;

import com.mimelix.mysql.domain.TMultipleLeave;
import com.mimelix.result.admin.base.PageObj;

import java.util.List;

public class MultipleLeavesPageSearchResult extends PageObj {

	public MultipleLeavesPageSearchResult(List<TMultipleLeave> rows, long totalCount, Integer pageNo, Integer pageSize) {
		super(rows, totalCount, pageNo, pageSize);
	}
}
