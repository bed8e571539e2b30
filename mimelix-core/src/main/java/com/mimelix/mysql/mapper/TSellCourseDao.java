/*
 * Manages the course packages offered for sale. Admins page, view, add and edit them through form
 * objects, and findOnSale lists those on sale. Rows are soft-deleted with is_delete, which
 * findPage, count, findResult and findOnSale skip but findOne does not.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.form.admin.AdminSellCourseEditSaveForm;
import com.mimelix.form.admin.AdminSellCourseListForm;
import com.mimelix.mysql.domain.TSellCourse;
import com.mimelix.result.admin.AdminSellCourseListResult;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TSellCourseDao {

	@Select("select * from t_sell_course where id = #{id}")
	TSellCourse findOne(Integer id);

	String NAME_LIKE = "<if test='name != null and name != \"\"'> and name like concat('%', #{name}, '%')</if>";

	/**
	 * offset and pageSize are read from the form; NAME_LIKE is shared with count so both use the
	 * same filter.
	 */
	@Select("<script>select * from t_sell_course where is_delete = 0" + NAME_LIKE + " order by id desc limit #{offset}, #{pageSize}</script>")
	List<AdminSellCourseListResult> findPage(AdminSellCourseListForm form);

	@Select("<script>select count(*) from t_sell_course where is_delete = 0" + NAME_LIKE + "</script>")
	long count(AdminSellCourseListForm form);

	@Select("select * from t_sell_course where id = #{id} and is_delete = 0")
	AdminSellCourseListResult findResult(Integer id);

	@Select("select * from t_sell_course where status = 1 and is_delete = 0 order by id")
	List<TSellCourse> findOnSale();

	/**
	 * A null type becomes 100001 and a null status becomes 1, so a new package is on sale unless
	 * the form says otherwise.
	 */
	@Insert("insert into t_sell_course (name, type, hours, price, description, status)"
			+ " values (#{name}, ifnull(#{type}, 100001), #{hours}, #{price}, #{description}, ifnull(#{status}, 1))")
	@Options(useGeneratedKeys = true, keyProperty = "id")
	int insert(AdminSellCourseEditSaveForm form);

	/**
	 * A null type or status keeps the stored value, but a null name, hours, price or description
	 * overwrites it; a deleted or unknown id returns 0.
	 */
	@Update("update t_sell_course set name = #{name}, type = ifnull(#{type}, type), hours = #{hours}, price = #{price},"
			+ " description = #{description}, status = ifnull(#{status}, status) where id = #{id} and is_delete = 0")
	int update(AdminSellCourseEditSaveForm form);
}
