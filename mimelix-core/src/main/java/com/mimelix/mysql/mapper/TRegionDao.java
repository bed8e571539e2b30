/*
 * Looks up one t_region row by id, or null when absent.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TRegion;

import org.apache.ibatis.annotations.Select;

public interface TRegionDao {

	@Select("select * from t_region where id = #{id}")
	TRegion findOne(Integer id);
}
