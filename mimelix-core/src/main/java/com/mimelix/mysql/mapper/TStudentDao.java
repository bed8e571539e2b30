package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TStudent;
import com.mimelix.otherbean.StudentDto;
import com.mimelix.result.teacher.StudentDetailResult;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface TStudentDao {

	/** the columns of a StudentDto, from t_student s, its login l and its consultant c */
	String DTO = "select s.stu_id, s.real_name realname, s.english_name, l.login_name loginname, l.mobile, s.skype_id stuskypeid,"
			+ " s.gender stugender, s.birthday, timestampdiff(year, s.birthday, curdate()) age, s.parent_name parentname,"
			+ " c.e_name consultant_name, s.create_time from t_student s left join t_login l on l.login_id = s.login_id"
			+ " left join t_consultant c on c.consultant_id = s.consultant_id where s.is_delete = 0 ";
	String NAME_LIKE = "<if test='name != null and name != \"\"'> and concat_ws(' ', s.real_name, s.english_name, l.login_name)"
			+ " like concat('%', #{name}, '%')</if>";

	@Select("<script>" + DTO + NAME_LIKE + "<if test='ids != null and ids != \"\"'> and find_in_set(s.stu_id, #{ids}) = 0</if>"
			+ " order by s.stu_id limit 100</script>")
	List<StudentDto> findDtosExcept(String name, String ids);

	@Select("select * from t_student where stu_id = #{id}")
	TStudent findOne(Integer id);

	@Select("select s.stu_id, s.real_name realname, s.english_name, s.gender, s.birthday, s.parent_name parentname,"
			+ " s.skype_id skypeid, s.avatar, s.zone, s.create_time, l.login_name loginname, l.mobile, c.e_name consultant_name"
			+ " from t_student s left join t_login l on l.login_id = s.login_id"
			+ " left join t_consultant c on c.consultant_id = s.consultant_id where s.stu_id = #{id}")
	StudentDetailResult findDetail(Integer id);

	@Select("select count(*) from t_student where is_delete = 0")
	int countAll();

	/** students of the packages the teacher gives or gave a lesson of */
	String OF_TEACHER = " and s.stu_id in (select stu_id from t_course_student where cid in (select cid from t_course"
			+ " where teacher_id = #{teacherId} and is_delete = 0 union select cid from t_coursesession where teacher_id = #{teacherId}))";

	@Select("<script>" + DTO + OF_TEACHER + NAME_LIKE + " order by s.stu_id desc limit #{offset}, #{size}</script>")
	List<StudentDto> findTeacherStudents(Integer teacherId, String name, int offset, int size);

	@Select("<script>select count(*) from t_student s left join t_login l on l.login_id = s.login_id where s.is_delete = 0"
			+ OF_TEACHER + NAME_LIKE + "</script>")
	long countTeacherStudents(Integer teacherId, String name);
}
