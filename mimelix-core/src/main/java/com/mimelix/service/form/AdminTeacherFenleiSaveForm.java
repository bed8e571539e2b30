/*
 * Lombok @Data bean of a teacher type, two BigDecimal amounts and a foreign service id.
 */
package com.mimelix.service.form;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AdminTeacherFenleiSaveForm {
	private Integer teacherId;
	private Integer teacherType;
	private BigDecimal oneToOne;
	private BigDecimal oneToMany;
	private Integer foreignServiceId;
}
