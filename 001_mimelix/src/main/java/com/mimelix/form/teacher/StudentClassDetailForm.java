/*
 * A single cid value bound from the request.
 */
package com.mimelix.form.teacher;

import lombok.Data;

@Data
public class StudentClassDetailForm {
	private Integer cid;
}
