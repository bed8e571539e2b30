package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TForeignService;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface TForeignServiceDao {

	@Select("select * from t_foreign_service where id = #{id}")
	TForeignService findOne(Integer id);

	@Select("select * from t_foreign_service where is_delete = 0 order by id")
	List<TForeignService> findAll();
}
