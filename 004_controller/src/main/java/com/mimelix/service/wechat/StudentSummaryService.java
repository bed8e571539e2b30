/*
 * Reads and writes students' reviews of teachers. The list pairs the teacher row with that
 * teacher's reviews, and a save inserts one review.
 */
package com.mimelix.service.wechat;

import com.mimelix.form.wechat.StudentSummarySaveForm;
import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.mapper.TStuFeebackDao;
import com.mimelix.mysql.mapper.TTeacherDao;
import com.mimelix.result.wechat.StudentSummarysResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Students' reviews of teachers (t_stu_feeback, shown on the teacher site too). */
@Service
public class StudentSummaryService {
	@Autowired
	private TTeacherDao tTeacherDao;
	@Autowired
	private TStuFeebackDao tStuFeebackDao;

	public StudentSummarysResult list(Integer teacherId) {
		return new StudentSummarysResult(tTeacherDao.findOne(teacherId), tStuFeebackDao.findFeebacksOfTeacher(teacherId));
	}

	public void save(StudentSummarySaveForm form, TStudent student) {
		// The student id comes from the student passed in, not from the form. sessionid may be
		// null for a review of the teacher alone.
		tStuFeebackDao.insertStudentFeeback(form.getSessionid(), student.getStuId(), form.getTeacherId(), form.getFeeback(), form.getStar());
	}
}
