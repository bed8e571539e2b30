package com.mimelix.result.admin;

import com.mimelix.mysql.domain.TSellCourse;

/** A sell course of the list and edit pages. */
public class AdminSellCourseListResult extends TSellCourse {
}
