package com.mimelix.mysql.mapper;

import com.mimelix.otherbean.CalendarDto;
import com.mimelix.result.teacher.ReportMessageResult;
import com.mimelix.result.teacher.StudentDetailResult;
import com.mimelix.result.teacher.TeacherLessonResult;
import com.mimelix.result.teacher.ToModifystustatusResult;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TCoursesessionDao {

	@Select("select s.sessionid, s.status, date_format(s.starttime, '%Y-%m-%d %H:%i') start,"
			+ " concat(c.classname, ' ', ifnull(concat(t.first_name, ' ', t.last_name), '')) title"
			+ " from t_coursesession s join t_course c on c.cid = s.cid left join t_teacher t on t.teacher_id = s.teacher_id"
			+ " where s.is_delete = 0 and c.is_delete = 0 and s.starttime >= #{from} and s.starttime < #{to} order by s.starttime")
	List<CalendarDto> findCalendars(Date from, Date to);

	@Select("select count(*) from t_coursesession where is_delete = 0 and starttime >= #{from} and starttime < #{to}")
	int countBetween(Date from, Date to);

	/** the teacher's lessons (TeacherLessonResult), with the English names of their students */
	String LESSON = "select s.sessionid, s.cid, c.classname, c.type, s.starttime, s.duration, s.status, (select group_concat(st.english_name)"
			+ " from t_course_student cs join t_student st on st.stu_id = cs.stu_id where cs.cid = s.cid) students";
	String OF_TEACHER = " from t_coursesession s join t_course c on c.cid = s.cid join t_teacher t on t.teacher_id = s.teacher_id"
			+ " where s.is_delete = 0 and s.teacher_id = #{teacherId}";
	/** completed or student-absent lessons between two yyyy-MM-dd days (empty = open) */
	String TAUGHT = OF_TEACHER + " and s.status in (200002, 200005) and date(s.starttime) between"
			+ " ifnull(nullif(#{beginDate}, ''), '2000-01-01') and ifnull(nullif(#{endDate}, ''), '2999-12-31')";

	@Select(LESSON + OF_TEACHER + " and s.starttime >= #{from} and s.starttime < #{to} order by s.starttime")
	List<TeacherLessonResult> findTeacherLessonsBetween(Integer teacherId, Date from, Date to);

	@Select(LESSON + OF_TEACHER + " and s.sessionid = #{sessionid}")
	ToModifystustatusResult findTeacherLesson(Integer teacherId, Integer sessionid);

	@Select(LESSON + TAUGHT + " order by s.starttime desc limit #{offset}, #{size}")
	List<TeacherLessonResult> findTaughtLessons(Integer teacherId, String beginDate, String endDate, int offset, int size);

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

	@Update("update t_coursesession set teacher_notice = 1 where teacher_id = #{teacherId} and status = 200001")
	int confirmTeacherNotices(Integer teacherId);

	@Update("update t_coursesession set status = #{status}, update_time = now() where sessionid = #{sessionid} and teacher_id = #{teacherId}")
	int updateTeacherLessonStatus(Integer sessionid, Integer teacherId, Integer status);

	/** the student's not started one-to-one lessons with the teacher in the time of a multiple leave become student leave */
	@Update("update t_coursesession s join t_course c on c.cid = s.cid and c.type = 100001 join t_multiple_leave l on l.id = #{leaveId}"
			+ " join t_course_student cs on cs.cid = s.cid and cs.stu_id = l.stu_id set s.status = 200003, s.update_time = now()"
			+ " where s.teacher_id = l.teacher_id and s.status = 200001 and s.is_delete = 0 and s.starttime between l.begin_time and l.end_time")
	int updateLessonsToStudentLeave(Integer leaveId);
}
