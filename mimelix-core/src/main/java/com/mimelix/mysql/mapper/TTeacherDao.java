package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.result.admin.TeacherListResult;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface TTeacherDao {

	@Select("select * from t_teacher where teacher_id = #{id}")
	TTeacher findOne(Integer id);

	@Select("select * from t_teacher where login_id = #{loginId} and is_delete = 0")
	TTeacher findTeacherByLoginId(Integer loginId);

	@Select("select teacher_id, concat(first_name, ' ', last_name) name from t_teacher where is_delete = 0 order by first_name, last_name")
	List<TeacherListResult> findAllForSelect();

	@Select("select count(*) from t_teacher where is_delete = 0")
	int countAll();
}
