/*
 * One lesson in a teacher's wage detail: package, type, students, start, duration, status, rate,
 * money owed, ispay and price.
 */
package com.mimelix.result.admin;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class AdminTeacherWagesDetailListResult2 {
	private String classid;
	private String classname;
	private Integer type;
	/** one-to-one: name/English name; group class: id_name_English name;... */
	private String stuName;
	private Date starttime;
	private Double duration;
	private Integer status;
	private BigDecimal rate;
	private BigDecimal money;
	private Integer ispay;
	private BigDecimal price;
}
