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

	@Select(DTO + "and find_in_set(s.stu_id, #{ids}) order by s.stu_id")
	List<StudentDto> findDtosByIds(String ids);

	/** the students of package cid, with is_extra */
	@Select("select d.*, cs.is_extra from t_course_student cs join (" + DTO + ") d on d.stu_id = cs.stu_id where cs.cid = #{cid} order by cs.id")
	List<StudentDto> findDtosByCid(Integer cid);

	@Select("select ifnull(group_concat(real_name order by stu_id), '') from t_student where find_in_set(stu_id, #{ids})")
	String findNamesByIds(String ids);
}
