package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TStudent;

import org.apache.ibatis.annotations.Select;

public interface TStudentDao {

	@Select("select * from t_student where stu_id = #{id}")
	TStudent findOne(Integer id);

	@Select("select count(*) from t_student where is_delete = 0")
	int countAll();
}
