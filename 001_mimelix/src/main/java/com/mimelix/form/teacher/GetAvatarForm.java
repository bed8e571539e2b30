/*
 * Picks whose photo getAvatar sends: stuId wins over teacherId when set.
 */
package com.mimelix.form.teacher;

import lombok.Data;

@Data
public class GetAvatarForm {
	private Integer stuId;
	private Integer teacherId;
}
