package com.mimelix.form.admin.message;

import lombok.Data;

/** A new message (no id) or a changed one. */
@Data
public class MessageAddForm {
	private Integer id;
	private String title;
	private String content;
	private Integer loginId;
}
