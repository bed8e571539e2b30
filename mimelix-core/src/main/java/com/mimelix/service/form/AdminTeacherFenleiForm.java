/*
 * Lombok @Data bean carrying a single teacher id, teacherid.
 */
package com.mimelix.service.form;

import lombok.Data;

@Data
public class AdminTeacherFenleiForm {
	private Integer teacherid;
}
