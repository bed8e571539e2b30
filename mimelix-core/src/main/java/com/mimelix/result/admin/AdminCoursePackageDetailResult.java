package com.mimelix.result.admin;

import com.mimelix.mysql.domain.TCourse;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A course package with its teacher, students and hours: used (lessons done), booked (not cancelled), left. */
@Data
@EqualsAndHashCode(callSuper = true)
public class AdminCoursePackageDetailResult extends TCourse {
	private String teacherName;
	private String sellCourseName;
	private String stunames;
	private Double hourUsed;
	private Double hourBooked;

	public Double getHourLeft() {
		return hourUsed == null ? null : getHourPurchase() + getHourAwarded() - hourUsed;
	}
}
