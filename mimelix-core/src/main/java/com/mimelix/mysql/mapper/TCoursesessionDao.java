/*
 * MyBatis mapper for lessons (t_coursesession), serving the admin calendar and records, teacher
 * wages, teachers' lesson views and students' WeChat pages. The status decides what a lesson uses
 * and earns: 200002, 200005 and 200007 use the package's hours at its price, and only 200002 and
 * 200005 pay the teacher at a rate chosen by course type. New lessons start at 200001, a student's
 * leave sets 200003, and updateEndedToUnconfirmed moves ended 200001 lessons to 200007, so hour
 * figures count such lessons as used only after it has run. Lessons are deleted softly by setting
 * is_delete.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TCoursesession;
import com.mimelix.result.wechat.CourceSessionInfoResult;
import java.time.LocalDate;

import com.mimelix.form.admin.AdminStudentCoursesessionAddSaveForm;
import com.mimelix.form.admin.AdminStudentCoursesessionInfoEditForm;
import com.mimelix.otherbean.CalendarDto;
import com.mimelix.result.admin.CoursePackageRecordResult;
import com.mimelix.otherbean.StudentCourseDto;
import com.mimelix.result.admin.AdminStudentCoursesessionInfoResult;
import com.mimelix.service.form.StudentCourseListQueryForm;
import com.mimelix.form.admin.AdminTeacherWagesForm;
import com.mimelix.form.admin.AdminTeachingRecordEditSaveForm;
import com.mimelix.form.admin.AdminTeachingRecordsForm;
import com.mimelix.otherbean.CalendarDto;
import com.mimelix.result.admin.AdminTeacherWagesDetailListResult;
import com.mimelix.result.admin.AdminTeacherWagesDetailListResult2;
import com.mimelix.result.admin.AdminTeachingRecordEditResult;
import com.mimelix.result.admin.AdminTeachingRecordListResult;
import com.mimelix.result.teacher.ReportMessageResult;
import com.mimelix.result.teacher.StudentDetailResult;
import com.mimelix.result.teacher.TeacherLessonResult;
import com.mimelix.result.teacher.ToModifystustatusResult;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TCoursesessionDao {

	/**
	 * Calendar events of all students from 'from', included, to 'to', excluded. start is returned
	 * as text, and a lesson with no teacher gets just the class name and a space as its title.
	 */
	@Select("select s.sessionid, s.status, date_format(s.starttime, '%Y-%m-%d %H:%i') start,"
			+ " concat(c.classname, ' ', ifnull(concat(t.first_name, ' ', t.last_name), '')) title"
			+ " from t_coursesession s join t_course c on c.cid = s.cid left join t_teacher t on t.teacher_id = s.teacher_id"
			+ " where s.is_delete = 0 and c.is_delete = 0 and s.starttime >= #{from} and s.starttime < #{to} order by s.starttime")
	List<CalendarDto> findCalendars(Date from, Date to);

	/**
	 * Same half-open range as findCalendars, but with no package join, so lessons of deleted
	 * packages are counted as well.
	 */
	@Select("select count(*) from t_coursesession where is_delete = 0 and starttime >= #{from} and starttime < #{to}")
	int countBetween(Date from, Date to);

	/** soft-deletes the lessons of package cid that have not started */
	@Update("update t_coursesession set is_delete = 1, update_time = now() where cid = #{cid} and status = 200001 and is_delete = 0")
	int deleteNotStartedByCid(Integer cid);

	/**
	 * Every lesson of the package in start order, with the status's dictname; the left joins keep
	 * lessons whose status is not in t_sysdict or that have no teacher.
	 */
	@Select("select s.*, d.dictname status_name, concat(t.first_name, ' ', t.last_name) teacher_name from t_coursesession s"
			+ " left join t_sysdict d on d.dictid = s.status left join t_teacher t on t.teacher_id = s.teacher_id"
			+ " where s.cid = #{cid} and s.is_delete = 0 order by s.starttime")
	List<CoursePackageRecordResult> findRecordsByCid(Integer cid);
	/**
	 * Shared FROM and WHERE for the student course list and its count, working only inside
	 * <script>. A date keeps lessons from that instant to 86399 seconds later, so midnight through
	 * 23:59:59. A name matches the class name or the real or English name of any linked student.
	 */
	String STUDENT_COURSE = " from t_coursesession s join t_course c on c.cid = s.cid left join t_teacher t on t.teacher_id = s.teacher_id"
			+ " left join t_sysdict d on d.dictid = s.status where s.is_delete = 0 and c.is_delete = 0"
			+ "<if test='date != null'> and s.starttime between #{date} and date_add(#{date}, interval 86399 second)</if>"
			+ "<if test='name != null and name != \"\"'> and (c.classname like concat('%', #{name}, '%') or exists (select 1 from t_course_student cs"
			+ " join t_student st on st.stu_id = cs.stu_id where cs.cid = c.cid and concat_ws(' ', st.real_name, st.english_name)"
			+ " like concat('%', #{name}, '%')))</if>";

	/**
	 * Newest first, with sessionid breaking ties so pages do not repeat rows; feedback joins all
	 * student feedback on the lesson with '; '.
	 */
	@Select("<script>select s.sessionid, s.cid, c.classname, s.starttime sessiontime, s.duration, concat(t.first_name, ' ', t.last_name)"
			+ " teachername, " + TCourseDao.STUNAMES + " stunames, s.status, d.dictname status_name, (select group_concat(f.feeback separator '; ')"
			+ " from t_stu_feeback f where f.sessionid = s.sessionid) feedback" + STUDENT_COURSE
			+ " order by s.starttime desc, s.sessionid desc limit #{offset}, #{pageSize}</script>")
	List<StudentCourseDto> findStudentCoursePage(StudentCourseListQueryForm form);

	@Select("<script>select count(*)" + STUDENT_COURSE + "</script>")
	long countStudentCourse(StudentCourseListQueryForm form);

	/**
	 * Splits starttime into two-digit hour and minute texts such as '09' and '05', the shape that
	 * the add and edit forms use.
	 */
	@Select("select s.sessionid, s.cid, c.classname, " + TCourseDao.STUNAMES + " stunames, s.teacher_id, date_format(s.starttime, '%Y-%m-%d') day,"
			+ " date_format(s.starttime, '%H') hour, date_format(s.starttime, '%i') minute, s.duration, s.status, s.note"
			+ " from t_coursesession s join t_course c on c.cid = s.cid where s.sessionid = #{sessionid} and s.is_delete = 0")
	AdminStudentCoursesessionInfoResult findSessionInfo(Integer sessionid);

	/**
	 * The fields come through the form parameter, and the start time comes in separately from the
	 * form's day, hour and minute texts; returns 0 for a deleted lesson.
	 */
	@Update("update t_coursesession set teacher_id = #{form.teacherId}, starttime = #{starttime}, duration = #{form.duration},"
			+ " status = #{form.status}, note = #{form.note}, update_time = now() where sessionid = #{form.sessionid} and is_delete = 0")
	int updateSessionInfo(AdminStudentCoursesessionInfoEditForm form, Date starttime);

	@Insert("insert into t_coursesession (cid, teacher_id, starttime, duration, status, create_by)"
			+ " values (#{form.cid}, #{teacherId}, #{starttime}, #{form.duration}, 200001, #{form.loginId})")
	int insertNotStarted(AdminStudentCoursesessionAddSaveForm form, Integer teacherId, Date starttime);

	/**
	 * Deletes only a lesson that has not started; any other status returns 0 and the lesson stays.
	 */
	@Update("update t_coursesession set is_delete = 1, update_time = now() where sessionid = #{sessionid} and status = 200001")
	int softDeleteNotStarted(Integer sessionid);
	/**
	 * Hourly rate by course type: one_to_many for 100002, one_to_one otherwise, and 0 when unset.
	 * For example, 45 minutes at rate 20 gives round(45 × 20 / 60, 2) = 15.00.
	 */
	String RATE = "ifnull(if(c.type = 100002, t.one_to_many, t.one_to_one), 0)";
	/** lessons of form.teacherid from form.date1 to date2: hours, the teacher's money (earn: completed or student absent),
	 * the student side (price; also unconfirmed) */
	String WAGE_LESSONS = "select s.sessionid, s.cid, s.teacher_id, c.classid, c.classname, c.type, s.starttime, s.status,"
			+ " s.is_pay ispay, s.duration / 60 duration, " + RATE + " rate, t.timezone zname, s.status in (200002, 200005) earn,"
			+ " if(s.status in (200002, 200005), round(s.duration * " + RATE + " / 60, 2), 0) money,"
			+ " if(s.status in (200002, 200005, 200007), round(s.duration * c.price / 60, 2), 0) price"
			+ " from t_coursesession s join t_course c on c.cid = s.cid join t_teacher t on t.teacher_id = s.teacher_id"
			+ " where s.is_delete = 0<if test='teacherid != null'> and s.teacher_id = #{teacherid}</if>"
			+ "<if test='date1 != null'> and s.starttime &gt;= #{date1}</if><if test='date2 != null'> and s.starttime &lt;= #{date2}</if>";
	/** a student as id_name_English name; the students of the course cid following OF_COURSE */
	String STU = "concat(st.stu_id, '_', ifnull(st.real_name, ''), '_', ifnull(st.english_name, ''))";
	/**
	 * Ends with 'cs.cid = ' so that the caller appends an outer column such as l.cid, s.cid or
	 * c.cid, which turns it into a correlated subquery.
	 */
	String OF_COURSE = " from t_course_student cs join t_student st on st.stu_id = cs.stu_id where cs.cid = ";
	/**
	 * Wraps WAGE_LESSONS as l and adds stu_name. For type 100002 it lists each student as
	 * id_name_English name separated by ';'; otherwise it lists realname/englishname separated by
	 * commas, and gives '' when there are no students. Rows are ordered by start time.
	 */
	String WAGE_DETAILS = "<script>select l.*, ifnull((select if(l.type = 100002, group_concat(" + STU + " separator ';'),"
			+ " group_concat(concat_ws('/', st.real_name, st.english_name)))" + OF_COURSE + "l.cid), '') stu_name"
			+ " from (" + WAGE_LESSONS + ") l order by l.starttime</script>";
	/**
	 * Record filters, each skipped when null or empty; the < and > signs are escaped because the
	 * text is XML inside <script>. dateEnd plus one day with a strict '<' keeps the whole last
	 * day.
	 */
	String RECORDS = " from t_coursesession s join t_course c on c.cid = s.cid left join t_teacher t on t.teacher_id = s.teacher_id"
			+ " where s.is_delete = 0<if test='teacherName != null and teacherName != \"\"'>"
			+ " and concat_ws(' ', t.first_name, t.last_name) like concat('%', #{teacherName}, '%')</if>"
			+ "<if test='stuName != null and stuName != \"\"'> and exists (select 1" + OF_COURSE + "s.cid"
			+ " and concat_ws(' ', st.real_name, st.english_name) like concat('%', #{stuName}, '%'))</if>"
			+ "<if test='status != null'> and s.status = #{status}</if>"
			+ "<if test='dateStart != null and dateStart != \"\"'> and s.starttime &gt;= #{dateStart}</if>"
			+ "<if test='dateEnd != null and dateEnd != \"\"'> and s.starttime &lt; #{dateEnd} + interval 1 day</if>";

	/**
	 * This method and the next run the same SQL into two result classes.
	 */
	@Select(WAGE_DETAILS)
	List<AdminTeacherWagesDetailListResult2> findWageDetails(AdminTeacherWagesForm form);

	@Select(WAGE_DETAILS)
	List<AdminTeacherWagesDetailListResult> findWageDetailsOld(AdminTeacherWagesForm form);

	/**
	 * stuname lists students as id_name_English name separated by commas; comments and feedbacks
	 * join every entry of the lesson.
	 */
	@Select("<script>select s.sessionid, c.classid, c.classname, concat(t.first_name, ' ', t.last_name) teachername, c.type,"
			+ " s.starttime, s.duration, s.status, s.note, ifnull((select group_concat(" + STU + ")" + OF_COURSE + "s.cid), '') stuname,"
			+ " (select group_concat(comments) from t_teacher_comments where sessionid = s.sessionid) comments,"
			+ " (select group_concat(feeback) from t_stu_feeback where sessionid = s.sessionid) feedbacks"
			+ RECORDS + " order by s.starttime desc, s.sessionid desc limit #{offset}, #{pageSize}</script>")
	List<AdminTeachingRecordListResult> findTeachingRecords(AdminTeachingRecordsForm form);

	@Select("<script>select count(*)" + RECORDS + "</script>")
	long countTeachingRecords(AdminTeachingRecordsForm form);

	/**
	 * No is_delete check, so deleted lessons can be opened here as well.
	 */
	@Select("select s.sessionid, c.classname, concat(t.first_name, ' ', t.last_name) teachername, s.starttime, s.duration, s.status,"
			+ " s.note from t_coursesession s join t_course c on c.cid = s.cid left join t_teacher t on t.teacher_id = s.teacher_id"
			+ " where s.sessionid = #{sessionid}")
	AdminTeachingRecordEditResult findTeachingRecordEdit(Integer sessionid);

	/**
	 * Writes all four fields as given, so a null clears its column; there is no is_delete check.
	 */
	@Update("update t_coursesession set starttime = #{starttime}, duration = #{duration}, status = #{status}, note = #{note},"
			+ " update_time = now() where sessionid = #{sessionid}")
	int updateTeachingRecord(AdminTeachingRecordEditSaveForm form);
	/** the teacher's lessons (TeacherLessonResult), with the English names of their students */
	String LESSON = "select s.sessionid, s.cid, c.classname, c.type, s.starttime, s.duration, s.status, (select group_concat(st.english_name)"
			+ " from t_course_student cs join t_student st on st.stu_id = cs.stu_id where cs.cid = s.cid) students";
	/**
	 * Base of the teacher queries: only that teacher's non-deleted lessons, and the inner join to
	 * t_teacher drops lessons whose teacher row is missing.
	 */
	String OF_TEACHER = " from t_coursesession s join t_course c on c.cid = s.cid join t_teacher t on t.teacher_id = s.teacher_id"
			+ " where s.is_delete = 0 and s.teacher_id = #{teacherId}";
	/** completed or student-absent lessons between two yyyy-MM-dd days (empty = open) */
	String TAUGHT = OF_TEACHER + " and s.status in (200002, 200005) and date(s.starttime) between"
			+ " ifnull(nullif(#{beginDate}, ''), '2000-01-01') and ifnull(nullif(#{endDate}, ''), '2999-12-31')";

	/**
	 * Half-open range from 'from' to 'to', oldest first.
	 */
	@Select(LESSON + OF_TEACHER + " and s.starttime >= #{from} and s.starttime < #{to} order by s.starttime")
	List<TeacherLessonResult> findTeacherLessonsBetween(Integer teacherId, Date from, Date to);

	/**
	 * Null when the lesson belongs to a different teacher.
	 */
	@Select(LESSON + OF_TEACHER + " and s.sessionid = #{sessionid}")
	ToModifystustatusResult findTeacherLesson(Integer teacherId, Integer sessionid);

	/**
	 * An empty or null beginDate or endDate becomes 2000-01-01 or 2999-12-31. The comparison is on
	 * date(starttime), so both end days count in full.
	 */
	@Select(LESSON + TAUGHT + " order by s.starttime desc limit #{offset}, #{size}")
	List<TeacherLessonResult> findTaughtLessons(Integer teacherId, String beginDate, String endDate, int offset, int size);

	/**
	 * Same TAUGHT filter as the page, so the total matches the rows.
	 */
	@Select("select count(*)" + TAUGHT)
	long countTaughtLessons(Integer teacherId, String beginDate, String endDate);

	/** what the lessons earn the teacher: duration / 60 * the rate of the course type */
	@Select("select round(ifnull(sum(s.duration / 60 * if(c.type = 100002, t.one_to_many, t.one_to_one)), 0), 2)" + TAUGHT)
	BigDecimal sumTaughtMoney(Integer teacherId, String beginDate, String endDate);

	/** the teacher's lessons with a student, as StudentDetailResult lesson records */
	@Select(LESSON + OF_TEACHER + " and s.cid in (select cid from t_course_student where stu_id = #{stuId}) order by s.starttime desc")
	List<StudentDetailResult> findStudentLessons(Integer teacherId, Integer stuId);

	/** coming lessons of the teacher whose booking the teacher has not confirmed */
	@Select(LESSON + OF_TEACHER + " and s.teacher_notice = 0 and s.status = 200001 and s.starttime >= now() order by s.starttime")
	List<ReportMessageResult> findUnnoticedLessons(Integer teacherId);

	/**
	 * Marks every not-started lesson of the teacher as noticed, past or coming and whether deleted
	 * or not, whereas findUnnoticedLessons lists only coming, non-deleted ones.
	 */
	@Update("update t_coursesession set teacher_notice = 1 where teacher_id = #{teacherId} and status = 200001")
	int confirmTeacherNotices(Integer teacherId);

	/**
	 * teacher_id must match, so 0 rows means the lesson is not this teacher's; the status is
	 * written exactly as given.
	 */
	@Update("update t_coursesession set status = #{status}, update_time = now() where sessionid = #{sessionid} and teacher_id = #{teacherId}")
	int updateTeacherLessonStatus(Integer sessionid, Integer teacherId, Integer status);

	/** the student's not started one-to-one lessons with the teacher in the time of a multiple leave become student leave */
	@Update("update t_coursesession s join t_course c on c.cid = s.cid and c.type = 100001 join t_multiple_leave l on l.id = #{leaveId}"
			+ " join t_course_student cs on cs.cid = s.cid and cs.stu_id = l.stu_id set s.status = 200003, s.update_time = now()"
			+ " where s.teacher_id = l.teacher_id and s.status = 200001 and s.is_delete = 0 and s.starttime between l.begin_time and l.end_time")
	int updateLessonsToStudentLeave(Integer leaveId);

	/**
	 * Not-started lessons of the package in start order, with sessionid breaking ties.
	 */
	@Select("select * from t_coursesession where cid = #{cid} and status = 200001 and is_delete = 0 order by starttime, sessionid")
	List<TCoursesession> findNoCompleteListByCid(Integer cid);

	/** lessons of student stuId, with the teacher's comments to him */
	String WECHAT_LESSON = "select s.sessionid, s.cid, c.classname, s.teacher_id, concat(t.first_name, ' ', t.last_name) teacher_name,"
			+ " date_format(s.starttime, '%Y-%m-%d %H:%i') starttime, s.duration, s.status, (select group_concat(m.comments)"
			+ " from t_teacher_comments m where m.sessionid = s.sessionid and m.stu_id = #{stuId}) comments from t_coursesession s"
			+ " join t_course c on c.cid = s.cid join t_course_student cs on cs.cid = s.cid and cs.stu_id = #{stuId}"
			+ " left join t_teacher t on t.teacher_id = s.teacher_id where s.is_delete = 0 and c.is_delete = 0";

	/**
	 * LocalDate bounds cover whole days from 'from' up to 'to', excluded; for example, a Monday to
	 * the next Monday gives seven days.
	 */
	@Select(WECHAT_LESSON + " and s.starttime >= #{from} and s.starttime < #{to} order by s.starttime")
	List<CourceSessionInfoResult> findStudentLessonsBetween(Integer stuId, LocalDate from, LocalDate to);

	/**
	 * Every lesson of the package in start order, but only when the student is linked to it.
	 */
	@Select(WECHAT_LESSON + " and s.cid = #{cid} order by s.starttime")
	List<CourceSessionInfoResult> findStudentLessonsOfCourse(Integer stuId, Integer cid);

	/**
	 * Null when the student is not linked to the lesson's package.
	 */
	@Select(WECHAT_LESSON + " and s.sessionid = #{sessionid}")
	CourceSessionInfoResult findStudentLesson(Integer stuId, Integer sessionid);

	/**
	 * Sets student leave only on a future, not-started lesson of one of the student's packages;
	 * otherwise 0 rows change, for example once the lesson has started.
	 */
	@Update("update t_coursesession s join t_course_student cs on cs.cid = s.cid and cs.stu_id = #{stuId} set s.status = 200003,"
			+ " s.update_time = now() where s.sessionid = #{sessionid} and s.status = 200001 and s.starttime > now() and s.is_delete = 0")
	int updateStudentLeave(Integer sessionid, Integer stuId);

	/** the teacher is to confirm the moved lesson again */
	@Update("update t_coursesession s join t_course_student cs on cs.cid = s.cid and cs.stu_id = #{stuId} set s.teacher_id = #{teacherId},"
			+ " s.starttime = #{starttime}, s.note = #{note}, s.teacher_notice = 0, s.update_time = now()"
			+ " where s.sessionid = #{sessionid} and s.cid = #{cid} and s.status = 200001 and s.is_delete = 0")
	int updateTempLesson(Integer sessionid, Integer cid, Integer stuId, Integer teacherId, Date starttime, String note);
	/** packages, lessons completed and lessons to come of the student of a login, comma-separated */
	@Select("select concat_ws(',', count(distinct c.cid), ifnull(sum(s.status = 200002), 0), ifnull(sum(s.status = 200001 and s.starttime > now()), 0))"
			+ " from t_student st join t_course_student cs on cs.stu_id = st.stu_id join t_course c on c.cid = cs.cid and c.is_delete = 0"
			+ " left join t_coursesession s on s.cid = c.cid and s.is_delete = 0 where st.login_id = #{loginId}")
	String findStudentFigures(Integer loginId);

	/**
	 * Same half-open range and title as findCalendars, limited to the packages linked to the
	 * student of loginId.
	 */
	@Select("select s.sessionid, s.status, date_format(s.starttime, '%Y-%m-%d %H:%i') start,"
			+ " concat(c.classname, ' ', ifnull(concat(t.first_name, ' ', t.last_name), '')) title"
			+ " from t_coursesession s join t_course c on c.cid = s.cid left join t_teacher t on t.teacher_id = s.teacher_id"
			+ " join t_course_student cs on cs.cid = c.cid join t_student st on st.stu_id = cs.stu_id where st.login_id = #{loginId}"
			+ " and s.is_delete = 0 and c.is_delete = 0 and s.starttime >= #{from} and s.starttime < #{to} order by s.starttime")
	List<CalendarDto> findStudentCalendars(Integer loginId, Date from, Date to);
	/** lessons that have ended and are still not started become unconfirmed */
	@Update("update t_coursesession set status = 200007, update_time = now() where status = 200001 and is_delete = 0"
			+ " and starttime + interval duration minute <= now()")
	int updateEndedToUnconfirmed();
}
