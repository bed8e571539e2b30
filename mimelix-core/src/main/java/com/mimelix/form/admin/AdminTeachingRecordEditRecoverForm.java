/*
 * Names the lesson to recover and the login that acts on it.
 */
package com.mimelix.form.admin;

import lombok.Data;

@Data
public class AdminTeachingRecordEditRecoverForm {
	private Integer sessionid;
	private Integer loginId;
}
