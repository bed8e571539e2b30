/*
 * Holds a bonus sum for one teacher with remarks; Spring binds bonusDate from request text in
 * yyyy-MM-dd form, with no time part.
 */
package com.mimelix.form.admin;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class AdminTeacherAddBonusForm {
	private Integer teacherId;
	private BigDecimal money;
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date bonusDate;
	private String remarks;
}
