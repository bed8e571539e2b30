/*
 * Reads nations from t_nation by id or in full. The full list maps to either the domain type or
 * NationDto, ordered by id.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TNation;
import com.mimelix.otherbean.NationDto;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface TNationDao {

	@Select("select * from t_nation where id = #{id}")
	TNation findOne(Integer id);

	@Select("select * from t_nation order by id")
	List<TNation> findAll();

	@Select("select * from t_nation order by id")
	List<NationDto> findNationDtos();
}
