package com.mimelix.result.admin;

import com.mimelix.mysql.domain.TCourse;
import com.mimelix.otherbean.StudentDto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A course package with its students, for the renew page and (as the edit result) the edit and student pages. */
@Data
@EqualsAndHashCode(callSuper = true)
public class AdminCoursePackageRenewResult extends AdminCoursePackageAddResult {
	private List<StudentDto> studentDtos;
	private TCourse course;
}
