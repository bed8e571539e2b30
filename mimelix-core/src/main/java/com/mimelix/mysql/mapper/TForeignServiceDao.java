/*
 * Manages the agencies that supply teachers and works out the management fee each agency earns.
 * Agencies are soft-deleted through is_delete and paged with an optional name filter. findWagePage
 * totals the fee per agency over a day range, and findWageDetails lists the lessons behind one
 * agency's total. Both use the WAGE and WAGE_LESSONS fragments, so a total and its detail rows
 * agree.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TForeignService;
import com.mimelix.otherbean.WageDto;
import com.mimelix.result.admin.AdminWagesDetailListResult;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TForeignServiceDao {

	@Select("select * from t_foreign_service where id = #{id}")
	TForeignService findOne(Integer id);

	@Select("select * from t_foreign_service where is_delete = 0 order by id")
	List<TForeignService> findAll();

	/**
	 * Shared by the page query and its count so the count matches the filter; a null or empty name
	 * drops the condition.
	 */
	String SERVICE_LIKE = "<if test='name != null and name != \"\"'> and name like concat('%', #{name}, '%')</if>";

	@Select("<script>select * from t_foreign_service where is_delete = 0" + SERVICE_LIKE + " order by id desc limit #{offset}, #{size}</script>")
	List<TForeignService> findPageByName(String name, int offset, int size);

	@Select("<script>select count(*) from t_foreign_service where is_delete = 0" + SERVICE_LIKE + "</script>")
	long countByName(String name);

	/**
	 * A null managementCost is stored as 0, and updateForeignService does the same.
	 */
	@Insert("insert into t_foreign_service (name, contact, mobile, email, management_cost, remarks)"
			+ " values (#{name}, #{contact}, #{mobile}, #{email}, ifnull(#{managementCost}, 0), #{remarks})")
	@Options(useGeneratedKeys = true, keyProperty = "id")
	int insertForeignService(TForeignService service);

	@Update("update t_foreign_service set name = #{name}, contact = #{contact}, mobile = #{mobile}, email = #{email},"
			+ " management_cost = ifnull(#{managementCost}, 0), remarks = #{remarks} where id = #{id}")
	int updateForeignService(TForeignService service);

	/** lessons that cost the agency of their teacher its management fee (completed or student absent) between two days */
	String WAGE_LESSONS = " s.is_delete = 0 and s.status in (200002, 200005)"
			+ "<if test='date1 != null and date1 != \"\"'> and s.starttime &gt;= #{date1}</if>"
			+ "<if test='date2 != null and date2 != \"\"'> and s.starttime &lt; date_add(#{date2}, interval 1 day)</if>";
	/** the management fee of lesson s of agency f: hours times the agency's fee an hour */
	String WAGE = "cast(s.duration * f.management_cost / 60 as decimal(10, 2))";

	/**
	 * The lesson conditions sit in the left join's on clause rather than in where, so an agency
	 * with no teachers or no lessons in range still shows money 0.00. Example: 90 minutes at a fee
	 * of 40 an hour gives 90 * 40 / 60 = 60.00.
	 */
	@Select("<script>select f.id foreign_service_id, f.name, coalesce(sum(" + WAGE + "), 0.00) money from t_foreign_service f"
			+ " left join t_teacher t on t.foreign_service_id = f.id left join t_coursesession s on s.teacher_id = t.teacher_id and" + WAGE_LESSONS
			+ " where f.is_delete = 0 group by f.id, f.name order by f.id limit #{offset}, #{size}</script>")
	List<WageDto> findWagePage(String date1, String date2, int offset, int size);

	/**
	 * The inner joins keep only lessons of this agency's teachers. stu_names joins the course's
	 * students by stu_id with commas and is null when the course has none.
	 */
	@Select("<script>select c.classid, c.classname, s.starttime sessiontime, s.duration, s.status, " + WAGE + " management_cost,"
			+ " concat_ws(' ', t.first_name, t.last_name) teachername, (select group_concat(st.real_name order by st.stu_id separator ',')"
			+ " from t_course_student cs join t_student st on st.stu_id = cs.stu_id where cs.cid = s.cid) stu_names"
			+ " from t_coursesession s join t_teacher t on t.teacher_id = s.teacher_id join t_foreign_service f on f.id = t.foreign_service_id"
			+ " join t_course c on c.cid = s.cid where f.id = #{foreignServiceId} and" + WAGE_LESSONS + " order by s.starttime</script>")
	List<AdminWagesDetailListResult> findWageDetails(Integer foreignServiceId, String date1, String date2);
}
