/*
 * The name and password submitted by an admin login.
 */
package com.mimelix.form.admin;

import lombok.Data;

@Data
public class AdminLoginForm {
	private String username;
	private String password;
}
