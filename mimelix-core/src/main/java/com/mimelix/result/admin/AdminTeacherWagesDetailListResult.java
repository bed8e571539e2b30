/*
 * A wage detail line with one more field, zname.
 */
package com.mimelix.result.admin;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminTeacherWagesDetailListResult extends AdminTeacherWagesDetailListResult2 {
	private String zname;
}
