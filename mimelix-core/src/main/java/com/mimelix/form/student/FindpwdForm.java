package com.mimelix.form.student;

import lombok.Data;

/** A forgotten password: the login name (an e-mail). */
@Data
public class FindpwdForm {
	private String username;
}
