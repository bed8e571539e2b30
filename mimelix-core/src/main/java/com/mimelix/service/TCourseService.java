/*
 * Reads course packages through TCourseDao. Looks one up by cid, or lists all packages in the
 * shape the lesson select needs.
 */
package com.mimelix.service;

import com.mimelix.mysql.domain.TCourse;
import com.mimelix.mysql.mapper.TCourseDao;
import com.mimelix.result.admin.AdminFindAllCoursesResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Course packages. */
@Service
public class TCourseService {

	@Autowired
	private TCourseDao tCourseDao;

	public TCourse findOne(Integer cid) {
		return tCourseDao.findOneByCid(cid);
	}

	public List<AdminFindAllCoursesResult> findAllCourses() {
		return tCourseDao.findAllForLessonSelect();
	}
}
