package com.mimelix.form.admin;

import lombok.Data;

/** A new consultant; the e-mail is the login name of the consultant site. */
@Data
public class AdminCourseConsultantAddSaveForm {
	private String ename;
	private String cname;
	private String mobile;
	private String email;
	private String password;
}
