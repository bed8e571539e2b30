/*
 * Reads and writes t_distribution_user rows that form a tree through parent_id: findByParentId and
 * countByParentId page one parent's direct children, while findOne, insert and update work on
 * single rows.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TDistributionUser;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TDistributionUserDao {

	/**
	 * offset counts rows, not pages: the third page of 10 rows needs offset 20, and
	 * countByParentId gives the total for the pager.
	 */
	@Select("select * from t_distribution_user where parent_id = #{pid} order by id limit #{offset}, #{size}")
	List<TDistributionUser> findByParentId(int pid, int offset, int size);

	@Select("select count(*) from t_distribution_user where parent_id = #{pid}")
	long countByParentId(int pid);

	@Select("select * from t_distribution_user where id = #{id}")
	TDistributionUser findOne(Integer id);

	@Insert("insert into t_distribution_user (parent_id, level, company, name, mobile) values (#{parentId}, #{level}, #{company}, #{name}, #{mobile})")
	@Options(useGeneratedKeys = true, keyProperty = "id")
	int insert(TDistributionUser user);

	/** sets the columns whose values are not null */
	@Update("<script>update t_distribution_user <set><if test='parentId != null'>parent_id = #{parentId},</if><if test='level != null'>level = #{level},</if>"
			+ "<if test='company != null'>company = #{company},</if><if test='name != null'>name = #{name},</if><if test='mobile != null'>mobile = #{mobile},</if>"
			+ "</set> where id = #{id}</script>")
	int update(TDistributionUser user);
}
