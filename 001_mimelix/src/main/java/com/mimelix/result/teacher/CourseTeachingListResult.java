/*
 * One page of taught lessons, with the period's total count and money, as courseTeachingList
 * builds it.
 */
package com.mimelix.result.teacher;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CourseTeachingListResult {
	private Integer pageNo;
	private Integer pageSize;
	private Long totalCount;
	/** TeacherLessonResult rows */
	private List<Object> resultList;
	private BigDecimal totalMoney;
}
