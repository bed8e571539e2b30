package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TConsultant;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface TConsultantDao {

	@Select("select * from t_consultant where login_id = #{loginId} and is_delete = 0")
	TConsultant findByLoginId(Integer loginId);

	@Select("select * from t_consultant where is_delete = 0 order by consultant_id")
	List<TConsultant> findAllNotDeleted();
}
