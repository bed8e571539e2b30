package com.mimelix.service.admin;

import com.mimelix.mysql.mapper.TStudentDao;
import com.mimelix.result.teacher.StudentDetailResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Students as the admin and consultant back offices manage them. */
@Service
public class AdminStudentService {

	@Autowired
	private TStudentDao tStudentDao;

	/** the student's profile; an empty one for an unknown id */
	public StudentDetailResult getStudentDetailById(Integer id) {
		StudentDetailResult result = tStudentDao.findDetail(id);
		return result == null ? new StudentDetailResult() : result;
	}
}
