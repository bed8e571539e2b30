/*
 * A teacher's card: the id, the full name, and the country and teacher-type names, looked up in
 * the lists passed in.
 */
package com.mimelix.result.wechat;

import com.mimelix.mysql.domain.TNation;
import com.mimelix.mysql.domain.TSysdict;
import com.mimelix.mysql.domain.TTeacher;

import java.util.List;

import lombok.Data;

@Data
public class TeacherDetailResult {
	private Integer teacherId;
	private String name;
	private String nation;
	private String type;

	public TeacherDetailResult(TTeacher teacher, List<TNation> nations, List<TSysdict> teacherTypes) {
		teacherId = teacher.getTeacherId();
		name = teacher.getFirstName() + " " + teacher.getLastName();
		// Matches the teacher's country against the nation ids. With no match or an empty list the
		// field is an empty string; with several matches, findAny may return any of them.
		nation = nations.stream().filter(n -> n.getId().equals(teacher.getCountry())).map(TNation::getName).findAny().orElse("");
		type = teacherTypes.stream().filter(d -> d.getDictid().equals(teacher.getTeacherType())).map(TSysdict::getDictname).findAny().orElse("");
	}
}
