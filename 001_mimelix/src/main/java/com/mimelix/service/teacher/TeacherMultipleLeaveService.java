/*
 * Lists and confirms a teacher's multiple leaves. The page query and the count are both keyed by
 * the form's teacher id, so the total spans all pages of that teacher. Confirming runs as one
 * transaction of two updates, the second depending on the first's row count.
 */
package com.mimelix.service.teacher;

import com.mimelix.form.teacher.MultipleLeavesComfirmForm;
import com.mimelix.form.teacher.MultipleLeavesPageSearchForm;
import com.mimelix.mysql.mapper.TCoursesessionDao;
import com.mimelix.mysql.mapper.TMultipleLeaveDao;
import com.mimelix.result.teacher.MultipleLeavesPageSearchResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** Students' leaves from several lessons, which their teacher confirms. */
@Service
public class TeacherMultipleLeaveService {

	@Autowired
	private TMultipleLeaveDao tMultipleLeaveDao;
	@Autowired
	private TCoursesessionDao tCoursesessionDao;

	public MultipleLeavesPageSearchResult multipleLeavesPageSearch(MultipleLeavesPageSearchForm form) {
		return new MultipleLeavesPageSearchResult(
				tMultipleLeaveDao.findPageByTeacher(form.getTeacherId(), form.getOffset(), form.getPageSize()),
				tMultipleLeaveDao.countByTeacher(form.getTeacherId()), form.getPageNo(), form.getPageSize());
	}

	/** confirms a waiting leave of the teacher: its lessons become student leave */
	@Transactional
	public void multipleLeavesComfirm(MultipleLeavesComfirmForm form) {
		// Lesson statuses change only when confirm reports at least one changed row; a zero count,
		// e.g. an id the query does not match, leaves the lessons alone. Both updates share the
		// transaction, so a failure in the second undoes the first.
		if (tMultipleLeaveDao.confirm(form.getId(), form.getTeacher().getTeacherId()) > 0) {
			tCoursesessionDao.updateLessonsToStudentLeave(form.getId());
		}
	}
}
