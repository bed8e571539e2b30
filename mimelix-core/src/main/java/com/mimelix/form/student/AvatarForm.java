package com.mimelix.form.student;

import lombok.Data;

/** A student's new avatar, already uploaded (its URL). */
@Data
public class AvatarForm {
	private Integer stuId;
	private String avatar;
}
