package com.mimelix.mysql.mapper;

import org.apache.ibatis.annotations.Select;

public interface TCourseDao {

	@Select("select count(*) from t_course where is_delete = 0")
	int countAll();
}
