/*
 * Leave id and teacher that multipleLeavesComfirm passes together to the confirm query.
 */
package com.mimelix.form.teacher;

import com.mimelix.mysql.domain.TTeacher;

import lombok.Data;

@Data
public class MultipleLeavesComfirmForm {
	private Integer id;
	private TTeacher teacher;
}
