/*
 * Lists timezone names in id order, all of them or those containing a given text.
 */
package com.mimelix.mysql.mapper;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface TTimezoneDao {

	@Select("select name from t_timezone order by id")
	List<String> findAllNames();

	/**
	 * A null name becomes an empty string, so the pattern matches every name.
	 */
	@Select("select name from t_timezone where name like concat('%', ifnull(#{name}, ''), '%') order by id")
	List<String> findNamesLike(String name);
}
