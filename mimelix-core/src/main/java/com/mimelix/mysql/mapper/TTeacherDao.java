/*
 * MyBatis mapper of t_teacher: lookups, the admin management list, grading, profile edits, the
 * monthly wage report and the teacher search for temporary courses. The fragments WAGES, MANAGE
 * and TEMP_COURSE are each shared by a list and its count so both apply the same filters; those
 * with <if> tags only work inside <script>. The wage report unions TCoursesessionDao.WAGE_LESSONS
 * with t_teacher_bonus rows and joins the paid amount saved by TTeacherMonthIncomeRecordDao.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.form.student.QueryTeacherByTempCourseForm;

import com.mimelix.form.admin.AdminTeacherWagesForm;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.otherbean.TeacherManagementActionQueryDto;
import com.mimelix.result.admin.AdminTeacherWagesResult;
import com.mimelix.result.admin.AdminTeacherWagesResult2;
import com.mimelix.result.admin.TeacherListResult;
import com.mimelix.service.form.AdminTeacherFenleiSaveForm;
import com.mimelix.service.form.AdminTeacherListForm;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TTeacherDao {

	/**
	 * Returns the row even when is_delete is set, unlike findTeacherByLoginId.
	 */
	@Select("select * from t_teacher where teacher_id = #{id}")
	TTeacher findOne(Integer id);

	/**
	 * Only non-deleted teachers; null when the login has none, and MyBatis fails if more than one
	 * row matches.
	 */
	@Select("select * from t_teacher where login_id = #{loginId} and is_delete = 0")
	TTeacher findTeacherByLoginId(Integer loginId);

	/**
	 * MySQL concat yields null when first_name or last_name is null, so such a teacher gets a null
	 * name.
	 */
	@Select("select teacher_id, concat(first_name, ' ', last_name) name from t_teacher where is_delete = 0 order by first_name, last_name")
	List<TeacherListResult> findAllForSelect();

	@Select("select count(*) from t_teacher where is_delete = 0")
	int countAll();

	/** per teacher: lessons (TCoursesessionDao.WAGE_LESSONS) and bonuses of form.date1 to date2, and the paid record */
	String WAGES = "select t.teacher_id, t.first_name, t.last_name, t.paypal_account, sum(if(earn and type = 100001, duration, 0))"
			+ " one_to_one_class_time, sum(if(type = 100001, money, 0)) one_to_one_money, sum(if(earn and type = 100002, duration, 0))"
			+ " group_class_time, sum(if(type = 100002, money, 0)) group_money, sum(if(earn, duration, 0)) total_class_time,"
			+ " sum(bonus) bonus_money, sum(money + bonus) should_pay_money, ifnull(r.actual_pay_money, 0) actual_pay_money,"
			+ " sum(price) class_income, r.remarks from (select teacher_id, type, earn, duration, money, price, 0 bonus from ("
			+ TCoursesessionDao.WAGE_LESSONS + ") l union all select teacher_id, 0, 0, 0, 0, 0, money from t_teacher_bonus where 1 = 1"
			+ "<if test='date1 != null'> and bonus_date &gt;= #{date1}</if><if test='date2 != null'> and bonus_date &lt;= #{date2}</if>)"
			+ " w join t_teacher t on t.teacher_id = w.teacher_id left join t_teacher_month_income_record r on r.teacher_id = t.teacher_id"
			+ " and r.month = date_format(#{date1}, '%Y-%m') where t.is_delete = 0<if test='teacherid != null'> and t.teacher_id = #{teacherid}</if>"
			+ " group by t.teacher_id";
	/**
	 * The limit is added only when both pageNo and pageSize are set; otherwise every teacher of
	 * the report is returned. offset comes from the form.
	 */
	String WAGE_PAGE = "<script>" + WAGES + " order by t.teacher_id<if test='pageNo != null and pageSize != null'>"
			+ " limit #{offset}, #{pageSize}</if></script>";
	/**
	 * The name filter matches a substring of first name, last name and login joined by spaces;
	 * concat_ws skips nulls, so a teacher without a login still matches by name, and an empty name
	 * means no filter.
	 */
	String MANAGE = " from t_teacher t left join t_login l on l.login_id = t.login_id left join t_nation n on n.id = t.country"
			+ " left join t_sysdict d on d.dictid = t.teacher_type"
			+ " where t.is_delete = 0<if test='name != null and name != \"\"'>"
			+ " and concat_ws(' ', t.first_name, t.last_name, l.login_name) like concat('%', #{name}, '%')</if>"
			+ "<if test='country != null'> and t.country = #{country}</if><if test='teacherType != null'> and t.teacher_type = #{teacherType}</if>";

	/**
	 * Each row sums the union per teacher: lesson rows bring money, duration and price, bonus rows
	 * only bonus. Hours count only where earn is true. should_pay_money is money plus bonus, e.g.
	 * 300 of lessons and a 50 bonus give 350. A teacher with neither lessons nor bonuses in range
	 * has no row. The paid record is matched on the month of date1, so a null date1 matches none
	 * and actual_pay_money is 0.
	 */
	@Select(WAGE_PAGE)
	List<AdminTeacherWagesResult2> teacherWageList2(AdminTeacherWagesForm form);

	/**
	 * The same SQL as teacherWageList2; the result subclass adds money2, which equals
	 * should_pay_money.
	 */
	@Select(WAGE_PAGE)
	List<AdminTeacherWagesResult> teacherWageListOld(AdminTeacherWagesForm form);

	/**
	 * Counts the grouped rows, one per teacher, without paging, so the total matches the unpaged
	 * list.
	 */
	@Select("<script>select count(*) from (" + WAGES + ") x</script>")
	long teacherWageCount2(AdminTeacherWagesForm form);

	/**
	 * Newest teachers first; paging here is unconditional, so offset and pageSize must be set in
	 * the form.
	 */
	@Select("<script>select t.teacher_id, t.first_name, t.last_name, l.login_name loginname, t.skypeid, t.one_to_one onetoone,"
			+ " t.one_to_many onetomany, t.paypal_account paypalaccount, t.timezone, n.name countrystr, d.dictname typename"
			+ MANAGE + " order by t.teacher_id desc limit #{offset}, #{pageSize}</script>")
	List<TeacherManagementActionQueryDto> findManageList(AdminTeacherListForm form);

	@Select("<script>select count(*)" + MANAGE + "</script>")
	long countManageList(AdminTeacherListForm form);

	/**
	 * Overwrites type, both rates and the agency together; null fields in the form clear those
	 * columns.
	 */
	@Update("update t_teacher set teacher_type = #{teacherType}, one_to_one = #{oneToOne}, one_to_many = #{oneToMany},"
			+ " foreign_service_id = #{foreignServiceId}, update_time = now() where teacher_id = #{teacherId}")
	int updateGrade(AdminTeacherFenleiSaveForm form);

	/**
	 * Clears type and both rates but leaves foreign_service_id as it was.
	 */
	@Update("update t_teacher set teacher_type = null, one_to_one = null, one_to_many = null, update_time = now() where teacher_id = #{teacherId}")
	int removeGrade(Integer teacherId);

	/**
	 * Avatar changes only when a new one is given; every other listed column is overwritten, nulls
	 * included. update_time follows the optional avatar, so the comma before it is never left
	 * dangling.
	 */
	@Update("<script>update t_teacher set first_name = #{firstName}, last_name = #{lastName}, gender = #{gender}, birthday = #{birthday},"
			+ " country = #{country}, timezone = #{timezone}, skypeid = #{skypeid}, paypal_account = #{paypalAccount}, mobile = #{mobile},"
			+ " introduce = #{introduce},<if test='avatar != null'> avatar = #{avatar},</if>"
			+ " update_time = now() where teacher_id = #{teacherId}</script>")
	int updateProfile(TTeacher teacher);
	/**
	 * The generated key is written back into teacher.teacherId.
	 */
	@Insert("insert into t_teacher (login_id, first_name, last_name, country, timezone, skypeid, mobile, avatar, teacher_type)"
			+ " values (#{loginId}, #{firstName}, #{lastName}, #{country}, #{timezone}, #{skypeid}, #{mobile}, #{avatar}, #{teacherType})")
	@Options(useGeneratedKeys = true, keyProperty = "teacherId")
	int insertTeacher(TTeacher teacher);

	/**
	 * Unlike updateProfile, avatar is always written, so a null avatar clears it.
	 */
	@Update("update t_teacher set first_name = #{firstName}, last_name = #{lastName}, gender = #{gender}, birthday = #{birthday},"
			+ " country = #{country}, timezone = #{timezone}, skypeid = #{skypeid}, paypal_account = #{paypalAccount}, mobile = #{mobile},"
			+ " avatar = #{avatar}, introduce = #{introduce}, update_time = now() where teacher_id = #{teacherId}")
	int updateTeacherProfile(TTeacher teacher);

	/** teachers not refused, by nation, category, course type (subject) rate */
	String TEMP_COURSE = " from t_teacher t where t.is_delete = 0 and ifnull(t.teacher_type, 0) not in (select dictid from t_sysdict"
			+ " where dictname = '拒绝')<if test='country != null'> and t.country = #{country}</if><if test='teacherType != null'>"
			+ " and t.teacher_type = #{teacherType}</if><if test='subject == 100001'> and t.one_to_one > 0</if>"
			+ "<if test='subject == 100002'> and t.one_to_many > 0</if>";

	/**
	 * Teachers whose type is a dictionary entry with the name in TEMP_COURSE are excluded; ifnull
	 * turns a null type into 0 so teachers without a type stay in. subject 100001 needs a
	 * one-to-one rate above 0, 100002 a group rate above 0, and any other subject adds no rate
	 * filter.
	 */
	@Select("<script>select t.*" + TEMP_COURSE + " order by t.teacher_id limit #{offset}, #{pageSize}</script>")
	List<TTeacher> findTempCourseTeachers(QueryTeacherByTempCourseForm form);

	/**
	 * Same filters as findTempCourseTeachers, without paging.
	 */
	@Select("<script>select count(*)" + TEMP_COURSE + "</script>")
	long countTempCourseTeachers(QueryTeacherByTempCourseForm form);
}
