package com.mimelix.result.admin;

import com.mimelix.mysql.domain.TSellCourseOrder;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A sell-course order with the names of its course and student. */
@Data
@EqualsAndHashCode(callSuper = true)
public class AdminOrderEditResult extends TSellCourseOrder {
	private String sellCourseName;
	private String stuName;
}
