package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TSellCourseOrder;

import org.apache.ibatis.annotations.Select;

public interface TSellCourseOrderDao {

	@Select("select * from t_sell_course_order where id = #{id}")
	TSellCourseOrder findOne(Integer id);
}
