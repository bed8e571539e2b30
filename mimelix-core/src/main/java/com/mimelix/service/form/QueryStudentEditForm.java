/*
 * Lombok @Data bean carrying one student id as the property stuid.
 */
package com.mimelix.service.form;

import lombok.Data;

@Data
public class QueryStudentEditForm {
	private Integer stuid;
}
