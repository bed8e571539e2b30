/*
 * Builds a student's WeChat course pages: the course centre, week navigation, leave requests,
 * package details, summaries and single lessons. Each reads or writes through the course, lesson
 * or summary DAO. Every week view goes through one private helper, which labels the range and
 * fetches the lessons from a start day chosen by the caller.
 */
package com.mimelix.service.wechat;

import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.mapper.TCourseDao;
import com.mimelix.mysql.mapper.TCoursesessionDao;
import com.mimelix.mysql.mapper.TStudentSummaryDao;
import com.mimelix.result.wechat.CourceSessionInfoResult;
import com.mimelix.result.wechat.CourseCenterResult;
import com.mimelix.result.wechat.CourseDetailResult;
import com.mimelix.result.wechat.CoursesessionCalender;
import com.mimelix.result.wechat.StudentSummaryListResult;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CourseService {
	@Autowired
	private TCourseDao tCourseDao;
	@Autowired
	private TCoursesessionDao tCoursesessionDao;
	@Autowired
	private TStudentSummaryDao tStudentSummaryDao;

	/** type 2: the packages; else the lessons of this week */
	public CourseCenterResult courceCenter(Integer stuId, Integer type) {
		CourseCenterResult result = new CourseCenterResult();
		if (type == 2) {
			result.setCourses(tCourseDao.findStudentCourses(stuId));
		} else {
			// with(MONDAY) moves to the Monday of the current ISO week: on a Monday it keeps the
			// day, and on a Sunday it goes back six days.
			result.setCalendar(week(stuId, LocalDate.now().with(DayOfWeek.MONDAY)));
		}
		return result;
	}

	public CoursesessionCalender beforeWeek(Integer stuId, Calendar day) {
		// Converts the given day in the server's default time zone and starts the week on that day
		// as it is, without moving it to a Monday.
		return week(stuId, LocalDate.ofInstant(day.toInstant(), ZoneId.systemDefault()));
	}

	public CoursesessionCalender afterWeek(Integer stuId, Calendar day) {
		// Identical to beforeWeek: the caller supplies the start day, so the caller also chooses
		// the direction.
		return beforeWeek(stuId, day);
	}

	/** the lessons of the 7 days from day */
	private CoursesessionCalender week(Integer stuId, LocalDate day) {
		CoursesessionCalender week = new CoursesessionCalender();
		// The label ends at day+6, while the query below receives day and day+7 as its bounds.
		week.setShowDate(day.format(DateTimeFormatter.ofPattern("yyyy年MM月dd-")) + day.plusDays(6).format(DateTimeFormatter.ofPattern("MM月dd")));
		week.setLessons(tCoursesessionDao.findStudentLessonsBetween(stuId, day, day.plusDays(7)));
		return week;
	}

	/** leave for a lesson to come */
	public String updateCourseStatus(Integer sessionid, TStudent student) {
		// Only exactly one updated row counts as success; 0 rows gives the refusal message.
		return tCoursesessionDao.updateStudentLeave(sessionid, student.getStuId()) == 1 ? "请假成功" : "该课程不能请假";
	}

	public CourseDetailResult courseDetail(Integer cid, TStudent student) {
		CourseDetailResult result = tCourseDao.findStudentCourse(student.getStuId(), cid);
		// An unknown course still yields an empty result, so the lesson list can still be
		// attached.
		result = result == null ? new CourseDetailResult() : result;
		result.setLessons(tCoursesessionDao.findStudentLessonsOfCourse(student.getStuId(), cid));
		return result;
	}

	public List<StudentSummaryListResult> studentSummaryList(Integer stuId) {
		return tStudentSummaryDao.findSummariesOfStudent(stuId);
	}

	public CourceSessionInfoResult courceSessionInfo(Integer sessionid, TStudent student) {
		return tCoursesessionDao.findStudentLesson(student.getStuId(), sessionid);
	}
}
