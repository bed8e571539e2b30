/*
 * Wraps the list of sell courses that are on sale, for the shop page.
 */
package com.mimelix.result.wechat;

import com.mimelix.mysql.domain.TSellCourse;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SellCourseListResult {
	private List<TSellCourse> sellCourses;
}
