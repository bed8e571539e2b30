package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.result.admin.TeacherListResult;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TTeacherDao {

	@Select("select * from t_teacher where teacher_id = #{id}")
	TTeacher findOne(Integer id);

	@Select("select * from t_teacher where login_id = #{loginId} and is_delete = 0")
	TTeacher findTeacherByLoginId(Integer loginId);

	@Select("select teacher_id, concat(first_name, ' ', last_name) name from t_teacher where is_delete = 0 order by first_name, last_name")
	List<TeacherListResult> findAllForSelect();

	@Select("select count(*) from t_teacher where is_delete = 0")
	int countAll();

	@Insert("insert into t_teacher (login_id, first_name, last_name, country, timezone, skypeid, mobile, avatar, teacher_type)"
			+ " values (#{loginId}, #{firstName}, #{lastName}, #{country}, #{timezone}, #{skypeid}, #{mobile}, #{avatar}, #{teacherType})")
	@Options(useGeneratedKeys = true, keyProperty = "teacherId")
	int insertTeacher(TTeacher teacher);

	@Update("update t_teacher set first_name = #{firstName}, last_name = #{lastName}, gender = #{gender}, birthday = #{birthday},"
			+ " country = #{country}, timezone = #{timezone}, skypeid = #{skypeid}, paypal_account = #{paypalAccount}, mobile = #{mobile},"
			+ " avatar = #{avatar}, introduce = #{introduce}, update_time = now() where teacher_id = #{teacherId}")
	int updateTeacherProfile(TTeacher teacher);
}
