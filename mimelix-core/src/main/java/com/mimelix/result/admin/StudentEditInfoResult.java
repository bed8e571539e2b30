/*
 * Carries what a student edit page shows: the nation and time-zone choices, the student, the login
 * name, the birthday and create time as text, and the consultant choices.
 */
package com.mimelix.result.admin;

import com.mimelix.mysql.domain.TConsultant;
import com.mimelix.mysql.domain.TNation;
import com.mimelix.mysql.domain.TStudent;

import java.util.List;

import lombok.Data;

@Data
public class StudentEditInfoResult {
	private List<TNation> nations;
	private List<String> zones;
	private TStudent student;
	private String loginName;
	private String birthday;
	private String create_time;
	private List<TConsultant> consultantList;
	private String rawName;
	private String consultantEmail;
	private String consultantName;
}
