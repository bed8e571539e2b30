/*
 * A sell course's detail, holding every TSellCourse field by inheritance.
 */
package com.mimelix.result.wechat;

import com.mimelix.mysql.domain.TSellCourse;

public class SellCourseDetailResult extends TSellCourse {
}
