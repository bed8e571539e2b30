package com.mimelix.mysql.mapper;

import com.mimelix.form.admin.AdminStudentCoursesessionAddSaveForm;
import com.mimelix.form.admin.AdminStudentCoursesessionInfoEditForm;
import com.mimelix.otherbean.CalendarDto;
import com.mimelix.result.admin.CoursePackageRecordResult;
import com.mimelix.otherbean.StudentCourseDto;
import com.mimelix.result.admin.AdminStudentCoursesessionInfoResult;
import com.mimelix.service.form.StudentCourseListQueryForm;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Insert;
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

	/** soft-deletes the lessons of package cid that have not started */
	@Update("update t_coursesession set is_delete = 1, update_time = now() where cid = #{cid} and status = 200001 and is_delete = 0")
	int deleteNotStartedByCid(Integer cid);

	@Select("select s.*, d.dictname status_name, concat(t.first_name, ' ', t.last_name) teacher_name from t_coursesession s"
			+ " left join t_sysdict d on d.dictid = s.status left join t_teacher t on t.teacher_id = s.teacher_id"
			+ " where s.cid = #{cid} and s.is_delete = 0 order by s.starttime")
	List<CoursePackageRecordResult> findRecordsByCid(Integer cid);
	String STUDENT_COURSE = " from t_coursesession s join t_course c on c.cid = s.cid left join t_teacher t on t.teacher_id = s.teacher_id"
			+ " left join t_sysdict d on d.dictid = s.status where s.is_delete = 0 and c.is_delete = 0"
			+ "<if test='date != null'> and s.starttime between #{date} and date_add(#{date}, interval 86399 second)</if>"
			+ "<if test='name != null and name != \"\"'> and (c.classname like concat('%', #{name}, '%') or exists (select 1 from t_course_student cs"
			+ " join t_student st on st.stu_id = cs.stu_id where cs.cid = c.cid and concat_ws(' ', st.real_name, st.english_name)"
			+ " like concat('%', #{name}, '%')))</if>";

	@Select("<script>select s.sessionid, s.cid, c.classname, s.starttime sessiontime, s.duration, concat(t.first_name, ' ', t.last_name)"
			+ " teachername, " + TCourseDao.STUNAMES + " stunames, s.status, d.dictname status_name, (select group_concat(f.feeback separator '; ')"
			+ " from t_stu_feeback f where f.sessionid = s.sessionid) feedback" + STUDENT_COURSE
			+ " order by s.starttime desc, s.sessionid desc limit #{offset}, #{pageSize}</script>")
	List<StudentCourseDto> findStudentCoursePage(StudentCourseListQueryForm form);

	@Select("<script>select count(*)" + STUDENT_COURSE + "</script>")
	long countStudentCourse(StudentCourseListQueryForm form);

	@Select("select s.sessionid, s.cid, c.classname, " + TCourseDao.STUNAMES + " stunames, s.teacher_id, date_format(s.starttime, '%Y-%m-%d') day,"
			+ " date_format(s.starttime, '%H') hour, date_format(s.starttime, '%i') minute, s.duration, s.status, s.note"
			+ " from t_coursesession s join t_course c on c.cid = s.cid where s.sessionid = #{sessionid} and s.is_delete = 0")
	AdminStudentCoursesessionInfoResult findSessionInfo(Integer sessionid);

	@Update("update t_coursesession set teacher_id = #{form.teacherId}, starttime = #{starttime}, duration = #{form.duration},"
			+ " status = #{form.status}, note = #{form.note}, update_time = now() where sessionid = #{form.sessionid} and is_delete = 0")
	int updateSessionInfo(AdminStudentCoursesessionInfoEditForm form, Date starttime);

	@Insert("insert into t_coursesession (cid, teacher_id, starttime, duration, status, create_by)"
			+ " values (#{form.cid}, #{teacherId}, #{starttime}, #{form.duration}, 200001, #{form.loginId})")
	int insertNotStarted(AdminStudentCoursesessionAddSaveForm form, Integer teacherId, Date starttime);

	@Update("update t_coursesession set is_delete = 1, update_time = now() where sessionid = #{sessionid} and status = 200001")
	int softDeleteNotStarted(Integer sessionid);
}
