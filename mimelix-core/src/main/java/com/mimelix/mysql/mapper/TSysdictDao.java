/*
 * Reads t_sysdict entries by id or by type in sort order, and renames every entry of a type at
 * once.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TSysdict;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TSysdictDao {

	@Select("select * from t_sysdict where dictid = #{id}")
	TSysdict findOne(Integer id);

	@Select("select * from t_sysdict where dicttype = #{dicttype} order by sort, dictid")
	List<TSysdict> findByType(String dicttype);

	/**
	 * Every row of that dicttype gets the same name; the count changed is returned.
	 */
	@Update("update t_sysdict set dictname = #{dictname} where dicttype = #{dicttype}")
	int updateNameByType(String dicttype, String dictname);
}
