package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TSellCourse;

import org.apache.ibatis.annotations.Select;

public interface TSellCourseDao {

	@Select("select * from t_sell_course where id = #{id}")
	TSellCourse findOne(Integer id);
}
