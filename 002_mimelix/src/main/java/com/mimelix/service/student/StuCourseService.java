/*
 * Builds the student home page result from one DAO call keyed by the student id.
 */
package com.mimelix.service.student;

import com.mimelix.mysql.mapper.TCourseDao;
import com.mimelix.result.student.LoginIndexResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StuCourseService {

	@Autowired
	private TCourseDao tCourseDao;

	/** the student's course packages with their hours left */
	public LoginIndexResult loginIndex(Integer stuId) {
		LoginIndexResult result = new LoginIndexResult();
		// No filtering or sorting happens here; the list is stored exactly as the DAO returns it.
		result.setCourses(tCourseDao.findHoursByStuId(stuId));
		return result;
	}
}
