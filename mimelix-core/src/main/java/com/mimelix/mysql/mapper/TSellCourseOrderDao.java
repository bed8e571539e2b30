/*
 * Handles orders for sale packages from both the admin and the student side. Students create an
 * unpaid order priced from the package, then mark it paid. Admins page, view, edit and soft-delete
 * orders. ADMIN_ORDER adds the package and student names to every list and detail query, and
 * ADMIN_ORDER_FILTER is shared by the admin page and its count so the totals match.
 */
package com.mimelix.mysql.mapper;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;

import com.mimelix.mysql.domain.TSellCourseOrder;
import com.mimelix.result.admin.AdminOrderEditResult;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TSellCourseOrderDao {

	@Select("select * from t_sell_course_order where id = #{id}")
	TSellCourseOrder findOne(Integer id);

	/**
	 * Changes only cid, with no check of status or deletion.
	 */
	@Update("update t_sell_course_order set cid = #{cid} where id = #{id}")
	int updateCid(Integer id, Integer cid);
	/** an order with its sell course's and student's names, from t_sell_course_order o */
	String ADMIN_ORDER = "select o.*, c.name sell_course_name, s.real_name stu_name from t_sell_course_order o"
			+ " left join t_sell_course c on c.id = o.sell_course_id left join t_student s on s.stu_id = o.stu_id where o.is_delete = 0";
	/**
	 * stuName matches the real and English names joined by a space, so part of either name finds
	 * the student; a null status drops the status condition.
	 */
	String ADMIN_ORDER_FILTER = "<if test='stuName != null and stuName != \"\"'> and concat_ws(' ', s.real_name, s.english_name) like concat('%', #{stuName}, '%')</if>"
			+ "<if test='status != null'> and o.status = #{status}</if>";

	@Select("<script>" + ADMIN_ORDER + ADMIN_ORDER_FILTER + " order by o.id desc limit #{offset}, #{size}</script>")
	List<AdminOrderEditResult> findAdminPage(String stuName, Integer status, int offset, int size);

	/**
	 * Joins only the student, because the filter needs nothing else; the left join keeps orders
	 * whose student row is missing, matching the page query's rows.
	 */
	@Select("<script>select count(*) from t_sell_course_order o left join t_student s on s.stu_id = o.stu_id where o.is_delete = 0"
			+ ADMIN_ORDER_FILTER + "</script>")
	long countAdminPage(String stuName, Integer status);

	@Select(ADMIN_ORDER + " and o.id = #{id}")
	AdminOrderEditResult findAdminDetail(Integer id);

	/** a paid order keeps its pay time or gets now; an unpaid one has none */
	@Update("update t_sell_course_order set money = #{money}, status = #{status}, pay_type = #{payType},"
			+ " pay_time = if(#{status} = 1, ifnull(pay_time, now()), null) where id = #{id}")
	int updateByAdmin(Integer id, BigDecimal money, Integer status, Integer payType);

	@Update("update t_sell_course_order set is_delete = 1 where id = #{id}")
	int deleteByAdmin(Integer id);

	/** an unpaid order at the price of the sell course if on sale */
	@Insert("insert into t_sell_course_order (sell_course_id, stu_id, money) select id, #{stuId}, price from t_sell_course"
			+ " where id = #{sellCourseId} and status = 1 and is_delete = 0")
	@Options(useGeneratedKeys = true, keyProperty = "id")
	int insertStudentOrder(TSellCourseOrder order);

	/**
	 * Requires the order's owner, unpaid status and no deletion, so a second call or another
	 * student's id returns 0 and changes nothing.
	 */
	@Update("update t_sell_course_order set status = 1, pay_type = #{payType}, pay_time = now()"
			+ " where id = #{id} and stu_id = #{stuId} and status = 0 and is_delete = 0")
	int updateStudentPaid(Integer id, Integer stuId, Integer payType);

	/**
	 * A null status lists all of the student's live orders, newest first.
	 */
	@Select("<script>" + ADMIN_ORDER + " and o.stu_id = #{stuId}<if test='status != null'> and o.status = #{status}</if> order by o.id desc</script>")
	List<AdminOrderEditResult> findStudentOrders(Integer stuId, Integer status);
}
