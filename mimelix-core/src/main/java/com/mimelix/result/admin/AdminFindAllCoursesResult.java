/*
 * A course package reduced to its cid, classid and classname.
 */
package com.mimelix.result.admin;

import lombok.Data;

@Data
public class AdminFindAllCoursesResult {
	private Integer cid;
	private String classid;
	private String classname;
}
