package com.mimelix.form;

import lombok.Data;

/** A login: name, password, and the "remember me" box (absent = false). */
@Data
public class UserLoginForm {
	private String username;
	private String password;
	private boolean remember;
}
