/*
 * Has the same fields as AdminCoursePackageDetailResult, hours left included, under its own type.
 */
package com.mimelix.result.admin;

public class CoursePackageAwardResult extends AdminCoursePackageDetailResult {
}
