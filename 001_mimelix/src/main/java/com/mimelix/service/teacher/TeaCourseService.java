/*
 * Teacher-side lesson operations, mostly thin DAO calls keyed by the signed-in teacher's id. The
 * home page and the schedule share lessons(), which truncates now to midnight and asks for lessons
 * from then up to 1 or 14 days later. A status change runs in one transaction: the status update
 * must match a lesson of the teacher before any comment is written. The teaching list combines a
 * count, a page and a money total computed over the same date bounds.
 */
package com.mimelix.service.teacher;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.form.teacher.CourseTeachingListForm;
import com.mimelix.form.teacher.SaveModifyStatusForm;
import com.mimelix.mysql.domain.TStuFeeback;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.mysql.domain.TTeacherComments;
import com.mimelix.mysql.mapper.TCoursesessionDao;
import com.mimelix.mysql.mapper.TStuFeebackDao;
import com.mimelix.mysql.mapper.TStudentDao;
import com.mimelix.mysql.mapper.TTeacherCommentsDao;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.teacher.CourseTeachingListResult;
import com.mimelix.result.teacher.ReportMessageResult;
import com.mimelix.result.teacher.TeacherIndexResult;
import com.mimelix.result.teacher.TeacherLessonResult;
import com.mimelix.result.teacher.TeacherSchedualResult;
import com.mimelix.result.teacher.ToModifystustatusResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TeaCourseService {

	@Autowired
	private TCoursesessionDao tCoursesessionDao;
	@Autowired
	private TTeacherCommentsDao tTeacherCommentsDao;
	@Autowired
	private TStuFeebackDao tStuFeebackDao;
	@Autowired
	private TStudentDao tStudentDao;

	public List<ReportMessageResult> findReportMessageByTeacherId(Integer teacherId) {
		return tCoursesessionDao.findUnnoticedLessons(teacherId);
	}

	public void noticeTeacherReportMessageComform(Integer teacherId) {
		tCoursesessionDao.confirmTeacherNotices(teacherId);
	}

	/**
	 * The student count is taken with null as its second filter, next to a one-day lesson window.
	 */
	public TeacherIndexResult teacherIndex(TTeacher teacher) {
		return new TeacherIndexResult(lessons(teacher, 1), tStudentDao.countTeacherStudents(teacher.getTeacherId(), null));
	}

	public ToModifystustatusResult toModifystustatus(Integer sessionid, TTeacher teacher) {
		return tCoursesessionDao.findTeacherLesson(teacher.getTeacherId(), sessionid);
	}

	/** sets a status the teacher may choose on one of the teacher's lessons; a comment goes to each of its students */
	@Transactional
	public ReturnMessageResult saveModifyStatus(TTeacher teacher, SaveModifyStatusForm form) {
		Integer status = form.getStatus();
		// Rejects codes absent from statusMap and the student-leave and unconfirmed codes, before
		// the database is touched.
		if (!MimelixConstant.statusMap.containsKey(status) || status == MimelixConstant.COURSE_STATUS_LEAVE_STUDENT
				|| status == MimelixConstant.COURSE_STATUS_UMCONFIRMED) {
			return new ReturnMessageResult(1, "Please choose a status");
		}
		// A zero update count is reported as no such lesson of this teacher, and the method
		// returns before any comment is inserted.
		if (tCoursesessionDao.updateTeacherLessonStatus(form.getSessionid(), teacher.getTeacherId(), status) == 0) {
			return new ReturnMessageResult(1, "No such lesson of yours");
		}
		// Null, empty or whitespace-only comments skip the insert; the status change still stands.
		if (StringUtils.isNotBlank(form.getComments())) {
			tTeacherCommentsDao.insertForLessonStudents(teacher.getTeacherId(), form.getSessionid(), form.getComments());
		}
		return new ReturnMessageResult(0, "Saved");
	}

	public CourseTeachingListResult courseTeachingList(CourseTeachingListForm form, TTeacher teacher) {
		Integer id = teacher.getTeacherId();
		String from = form.getBeginDate();
		String to = form.getEndDate();
		// Count, page and money use the same teacher and date bounds, so the money total covers
		// every page and not just this one. The copy into a new ArrayList lets the rows fit the
		// List<Object> field. setScale(2) with no rounding mode pads, e.g. 12.5 becomes 12.50, and
		// throws ArithmeticException when rounding would be needed.
		return new CourseTeachingListResult(form.getPageNo(), form.getPageSize(), tCoursesessionDao.countTaughtLessons(id, from, to),
				new ArrayList<>(tCoursesessionDao.findTaughtLessons(id, from, to, form.getOffset(), form.getPageSize())),
				tCoursesessionDao.sumTaughtMoney(id, from, to).setScale(2));
	}

	public TTeacherComments stuCommentList(TTeacher teacher, Integer sessionid) {
		return tTeacherCommentsDao.findLatestByTeacherAndSession(teacher.getTeacherId(), sessionid);
	}

	public List<TStuFeeback> stuFeedbackList(TTeacher teacher, Integer sessionid) {
		return tStuFeebackDao.findByTeacherAndSession(teacher.getTeacherId(), sessionid);
	}

	public TeacherSchedualResult teacherSchedual(TTeacher teacher) {
		return new TeacherSchedualResult(lessons(teacher, 14));
	}

	private List<TeacherLessonResult> lessons(TTeacher teacher, int days) {
		// Truncating to Calendar.DATE drops the time of day in the JVM's default zone; e.g. a call
		// at 15:40 with days = 14 spans that day's 00:00 to 00:00 fourteen days later.
		Date today = DateUtils.truncate(new Date(), Calendar.DATE);
		return tCoursesessionDao.findTeacherLessonsBetween(teacher.getTeacherId(), today, DateUtils.addDays(today, days));
	}
}
