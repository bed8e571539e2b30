/*
 * Settings saved for package cid: the renew notice, the report status and the notes.
 */
package com.mimelix.form.admin;

import lombok.Data;

@Data
public class AdminCoursePackageSettingSaveForm {
	private Integer cid;
	private Integer renewNotice;
	private Integer reportStatus;
	private String notes;
}
