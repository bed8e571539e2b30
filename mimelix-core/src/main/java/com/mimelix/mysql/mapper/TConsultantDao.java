/*
 * MyBatis mapper for consultants. Every read filters on is_delete = 0, and deleteConsultant only
 * sets that flag, so deleted rows stay in the table but those reads no longer return them.
 * findPageByName and countByName share one filter fragment, so a page and its total match.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TConsultant;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TConsultantDao {

	/**
	 * Returns null when the login has no active consultant.
	 */
	@Select("select * from t_consultant where login_id = #{loginId} and is_delete = 0")
	TConsultant findByLoginId(Integer loginId);

	/**
	 * Dynamic fragment that works only inside a <script> query: a non-empty name matches anywhere
	 * in e_name, c_name and email joined with spaces, for example 'ann' matches 'Joanna';
	 * concat_ws skips null parts.
	 */
	String CONSULTANT_LIKE = "<if test='name != null and name != \"\"'> and concat_ws(' ', e_name, c_name, email) like concat('%', #{name}, '%')</if>";

	/**
	 * Newest consultants first, paged by row offset and size.
	 */
	@Select("<script>select * from t_consultant where is_delete = 0" + CONSULTANT_LIKE + " order by consultant_id desc limit #{offset}, #{size}</script>")
	List<TConsultant> findPageByName(String name, int offset, int size);

	@Select("<script>select count(*) from t_consultant where is_delete = 0" + CONSULTANT_LIKE + "</script>")
	long countByName(String name);

	@Select("select * from t_consultant where consultant_id = #{consultantId} and is_delete = 0")
	TConsultant findByConsultantId(Integer consultantId);

	/**
	 * Writes the generated key back into consultantId on the object passed in.
	 */
	@Insert("insert into t_consultant (login_id, e_name, c_name, mobile, email) values (#{loginId}, #{eName}, #{cName}, #{mobile}, #{email})")
	@Options(useGeneratedKeys = true, keyProperty = "consultantId")
	int insertConsultant(TConsultant consultant);

	@Update("update t_consultant set e_name = #{eName}, c_name = #{cName}, mobile = #{mobile}, email = #{email} where consultant_id = #{consultantId}")
	int updateConsultant(TConsultant consultant);

	/**
	 * Soft delete: the row stays, and the reads above stop returning it.
	 */
	@Update("update t_consultant set is_delete = 1 where consultant_id = #{consultantId}")
	int deleteConsultant(Integer consultantId);
	/**
	 * Sorted by ascending id, unlike the page query.
	 */
	@Select("select * from t_consultant where is_delete = 0 order by consultant_id")
	List<TConsultant> findAllNotDeleted();
}
