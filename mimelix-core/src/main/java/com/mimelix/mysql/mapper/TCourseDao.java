/*
 * MyBatis mapper for course packages (t_course) and their links to students. Hours are worked out
 * in SQL rather than stored: PACKAGE_HOURS and HOURS add up lesson minutes from t_coursesession
 * for chosen statuses and divide by 60, and hours left are hour_purchase + hour_awarded minus the
 * hours used. Each admin list query shares its filter fragments with its count, so a page and its
 * total agree, and queries wrapped in <script> use MyBatis dynamic SQL. Most package updates
 * require is_delete = 0; updateRenewNotice, updateReportStatus and updateNotes do not check it.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.result.wechat.CourseDetailResult;

import com.mimelix.form.admin.AdminCoursePackageAddSaveForm;
import com.mimelix.form.admin.AdminCoursePackageQueryForm;
import com.mimelix.form.admin.AdminCoursePackageSettingSaveForm;
import com.mimelix.form.admin.CoursePackageAwardSaveForm;
import com.mimelix.result.CoursePackageAwardConfirmResult;
import com.mimelix.result.admin.AdminCoursePackageDetailResult;
import com.mimelix.result.admin.AdminCoursePackageSettingResult;
import com.mimelix.result.admin.CoursePackageAwardResult;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import com.mimelix.mysql.domain.TCourse;
import com.mimelix.result.admin.AdminFindAllCoursesResult;
import com.mimelix.result.admin.AdminFindCourseResult;

import com.mimelix.otherbean.BankBillDto;

import java.util.Date;
import com.mimelix.mysql.domain.TCourse;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TCourseDao {

	@Select("select count(*) from t_course where is_delete = 0")
	int countAll();

	/** the students' names of package c */
	String PACKAGE_STU = "(select group_concat(s.real_name order by s.stu_id) from t_course_student cs join t_student s on s.stu_id = cs.stu_id where cs.cid = c.cid)";
	/** hours of the lessons of package c done (open list of statuses: close it with "))", or add 200001 for the booked ones) */
	String PACKAGE_HOURS = "(select ifnull(sum(duration), 0) / 60 from t_coursesession where cid = c.cid and is_delete = 0 and status in (200002, 200005, 200007";
	/**
	 * Base package query. PACKAGE_HOURS appears twice: closed with '))' it gives hour_used, and
	 * closed with ', 200001))' it gives hour_booked, which also counts not-started lessons. For
	 * example, completed lessons of 60 and 30 minutes plus one booked 60-minute lesson give
	 * hour_used 1.5 and hour_booked 2.5. Teacher and sell course are left joins, so a package
	 * without them still appears, with null names.
	 */
	String PACKAGE = "select c.*, concat(t.first_name, ' ', t.last_name) teacher_name, sc.name sell_course_name, " + PACKAGE_STU + " stunames, "
			+ PACKAGE_HOURS + ")) hour_used, " + PACKAGE_HOURS + ", 200001)) hour_booked from t_course c left join t_teacher t on t.teacher_id = c.teacher_id"
			+ " left join t_sell_course sc on sc.id = c.sell_course_id where c.is_delete = 0";
	/**
	 * Filter used by the list queries and their counts: name matches classid, classname or the
	 * student names joined with spaces, and type filters exactly; the tests work only inside
	 * <script>.
	 */
	String PACKAGE_FILTER = "<if test='name != null and name != \"\"'> and concat_ws(' ', c.classid, c.classname, " + PACKAGE_STU
			+ ") like concat('%', #{name}, '%')</if><if test='type != null'> and c.type = #{type}</if>";
	/** lessons booked beyond the hours bought and awarded */
	String PACKAGE_ERROR = " and " + PACKAGE_HOURS + ", 200001)) > c.hour_purchase + c.hour_awarded";
	/**
	 * Closes the <script> that the query opens, and reads offset and pageSize from the query form.
	 */
	String PACKAGE_PAGE = " order by c.cid desc limit #{offset}, #{pageSize}</script>";
	/**
	 * Has no <script> wrapper, so the single-package queries are plain SQL.
	 */
	String PACKAGE_CID = PACKAGE + " and c.cid = #{cid}";

	@Select("<script>" + PACKAGE + PACKAGE_FILTER + PACKAGE_PAGE)
	List<AdminCoursePackageDetailResult> findPackagePage(AdminCoursePackageQueryForm form);

	/**
	 * Counts without the joins and hour columns, because the filter needs only c and the
	 * PACKAGE_STU subquery.
	 */
	@Select("<script>select count(*) from t_course c where c.is_delete = 0" + PACKAGE_FILTER + "</script>")
	long countPackages(AdminCoursePackageQueryForm form);

	/**
	 * Lists packages whose booked and used hours exceed the hours bought plus awarded; for
	 * example, 10 bought, 0 awarded and 10.5 booked or used appears here.
	 */
	@Select("<script>" + PACKAGE + PACKAGE_FILTER + PACKAGE_ERROR + PACKAGE_PAGE)
	List<AdminCoursePackageDetailResult> findErrorPackagePage(AdminCoursePackageQueryForm form);

	/**
	 * Same filters as findErrorPackagePage, so the error page and its total agree.
	 */
	@Select("<script>select count(*) from t_course c where c.is_delete = 0" + PACKAGE_FILTER + PACKAGE_ERROR + "</script>")
	long countErrorPackages(AdminCoursePackageQueryForm form);

	/**
	 * This method and the three after it run the same query and map the row into different result
	 * classes.
	 */
	@Select(PACKAGE_CID)
	AdminCoursePackageDetailResult findPackageDetail(Integer cid);

	@Select(PACKAGE_CID)
	AdminCoursePackageSettingResult findPackageSetting(Integer cid);

	@Select(PACKAGE_CID)
	CoursePackageAwardResult findPackageAward(Integer cid);

	@Select(PACKAGE_CID)
	CoursePackageAwardConfirmResult findPackageAwardConfirm(Integer cid);

	/**
	 * A null type becomes 100001 and a null price becomes 0. total_price is price times hours
	 * rounded to 2 places, so 120.5 × 10 = 1205.00, and it is null when hourPurchase is null. The
	 * generated key is written back into form.cid.
	 */
	@Insert("insert into t_course (classid, classname, type, teacher_id, sell_course_id, order_id, hour_purchase, price, total_price, create_by)"
			+ " values (#{classid}, #{classname}, ifnull(#{type}, 100001), #{teacherId}, #{sellCourseId}, #{orderId}, #{hourPurchase},"
			+ " ifnull(#{price}, 0), round(ifnull(#{price}, 0) * #{hourPurchase}, 2), #{loginId})")
	@Options(useGeneratedKeys = true, keyProperty = "cid")
	int insertPackage(AdminCoursePackageAddSaveForm form);

	/**
	 * Same total_price rule as the insert. A null type keeps the stored type, but a null price
	 * resets price to 0. Returns 0 for a missing or deleted cid.
	 */
	@Update("update t_course set classid = #{classid}, classname = #{classname}, type = ifnull(#{type}, type), teacher_id = #{teacherId},"
			+ " sell_course_id = #{sellCourseId}, hour_purchase = #{hourPurchase}, price = ifnull(#{price}, 0),"
			+ " total_price = round(ifnull(#{price}, 0) * #{hourPurchase}, 2), update_time = now() where cid = #{cid} and is_delete = 0")
	int updatePackage(AdminCoursePackageAddSaveForm form);

	/**
	 * Soft delete that returns 0 once the package is already deleted; it leaves the package's
	 * lessons unchanged.
	 */
	@Update("update t_course set is_delete = 1, update_time = now() where cid = #{cid} and is_delete = 0")
	int deletePackage(Integer cid);

	/**
	 * A null renewNotice or reportStatus keeps the stored value, but notes is always overwritten,
	 * so a null clears it.
	 */
	@Update("update t_course set renew_notice = ifnull(#{renewNotice}, renew_notice), report_status = ifnull(#{reportStatus}, report_status),"
			+ " notes = #{notes}, update_time = now() where cid = #{cid} and is_delete = 0")
	int updatePackageSetting(AdminCoursePackageSettingSaveForm form);

	/**
	 * Raises hour_awarded in one statement rather than reading and then writing; a negative hours
	 * value lowers it.
	 */
	@Update("update t_course set hour_awarded = hour_awarded + #{hours}, update_time = now() where cid = #{cid} and is_delete = 0")
	int addHourAwarded(CoursePackageAwardSaveForm form);

	/** adds the existing students of stuIds (comma-separated) to package cid if it exists; answers how many were added */
	@Insert("insert ignore into t_course_student (cid, stu_id, is_extra) select c.cid, s.stu_id, #{isExtra} from t_student s join t_course c"
			+ " on c.cid = #{cid} and c.is_delete = 0 where find_in_set(s.stu_id, #{stuIds}) and s.is_delete = 0")
	int insertCourseStudents(Integer cid, String stuIds, int isExtra);

	/**
	 * Removes only links marked is_extra = 1, so links added with isExtra 0 stay. stuIds is
	 * comma-separated, such as '3,7', and find_in_set compares whole items, so spaces around the
	 * ids stop them from matching.
	 */
	@Delete("delete from t_course_student where cid = #{cid} and is_extra = 1 and find_in_set(stu_id, #{stuIds})")
	int deleteExtraCourseStudents(Integer cid, String stuIds);
	/**
	 * Open fragment: callers append a status test and ')', either 'in (...))' as in HOURS_USED or
	 * '= 200001)' for planned hours. The alias c ties it to the outer t_course c.
	 */
	String HOURS = "(select ifnull(sum(x.duration), 0) / 60 from t_coursesession x where x.cid = c.cid and x.is_delete = 0 and x.status ";
	/** hours used of course package c: lessons completed, student absent or unconfirmed */
	String HOURS_USED = HOURS + "in (200002, 200005, 200007))";
	/**
	 * Comma-separated real names of the package's students, or null when it has none; MySQL cuts
	 * the list at group_concat_max_len.
	 */
	String STUNAMES = "(select group_concat(st.real_name) from t_course_student cs join t_student st on st.stu_id = cs.stu_id"
			+ " where cs.cid = c.cid)";

	/**
	 * Also returns deleted packages, unlike the package queries above.
	 */
	@Select("select * from t_course where cid = #{cid}")
	TCourse findOneByCid(Integer cid);

	/**
	 * Non-deleted packages only, newest first.
	 */
	@Select("select cid, classid, classname from t_course where is_delete = 0 order by cid desc")
	List<AdminFindAllCoursesResult> findAllForLessonSelect();

	/**
	 * hour_left is purchased plus awarded minus used, so 20 + 2 − 15.5 = 6.5; hour_planned counts
	 * only not-started lessons. Returns null for a missing or deleted cid.
	 */
	@Select("select c.cid, c.classname, c.teacher_id, concat(t.first_name, ' ', t.last_name) teachername, " + STUNAMES
			+ " stunames, c.hour_purchase + c.hour_awarded - " + HOURS_USED
			+ " hour_left, " + HOURS + "= 200001) hour_planned from t_course c left join t_teacher t on t.teacher_id = c.teacher_id"
			+ " where c.cid = #{cid} and c.is_delete = 0")
	AdminFindCourseResult findCourseHours(Integer cid);

	/**
	 * Shared WHERE for packages that are running low. It keeps packages whose hour_left is at most
	 * maxLeft: with maxLeft 2, 1.5, 0 and negative values stay and 3 drops out. A null name
	 * becomes '' and so matches every package.
	 */
	String NEED_PAY = " from t_course c where c.is_delete = 0 and c.hour_purchase + c.hour_awarded - " + HOURS_USED + " <= #{maxLeft}"
			+ " and concat_ws(' ', c.classname, " + STUNAMES + ") like concat('%', ifnull(#{name}, ''), '%')";

	/**
	 * Lowest hours left first, with cid breaking ties so that pages do not overlap.
	 */
	@Select("select c.cid, c.classname, " + STUNAMES + " stunames, c.hour_purchase + c.hour_awarded - " + HOURS_USED
			+ " hour_left, c.renew_notice, c.report_status, c.notes" + NEED_PAY + " order by hour_left, c.cid limit #{offset}, #{size}")
	List<AdminFindCourseResult> findNeedPayPage(String name, double maxLeft, int offset, int size);

	/**
	 * Same NEED_PAY filter as the page query, so the page and its count agree.
	 */
	@Select("select count(*)" + NEED_PAY)
	long countNeedPay(String name, double maxLeft);

	/**
	 * This method and the two after it each change one column by cid, with no is_delete check.
	 */
	@Update("update t_course set renew_notice = #{renewNotice}, update_time = now() where cid = #{cid}")
	int updateRenewNotice(Integer cid, int renewNotice);

	@Update("update t_course set report_status = #{reportStatus}, update_time = now() where cid = #{cid}")
	int updateReportStatus(Integer cid, Integer reportStatus);

	@Update("update t_course set notes = #{notes}, update_time = now() where cid = #{cid}")
	int updateNotes(Integer cid, String notes);
	/** per course package: its lessons between start and end by status, and the money they used */
	@Select("select c.classname class_name, c.create_time create_date, c.hour_purchase hourpurchase, c.hour_awarded hourawarded,"
			+ " c.price danjia, c.total_price zongjia, sum(s.status = 200002) complete, sum(s.status = 200004) tleave,"
			+ " sum(s.status = 200003) sleave, sum(s.status = 200006) tabsent, sum(s.status = 200005) sabsent,"
			+ " sum(s.status in (200001, 200007)) uncomplete,"
			+ " sum(if(s.status in (200002, 200005, 200007), round(s.duration * c.price / 60, 2), 0)) applymoney,"
			+ " concat(t.first_name, ' ', t.last_name) t_name, c.notes, (select group_concat(st.real_name)"
			+ TCoursesessionDao.OF_COURSE + "c.cid) stu_name, (select group_concat(st.parent_name)" + TCoursesessionDao.OF_COURSE
			+ "c.cid) father_name from t_course c join t_coursesession s on s.cid = c.cid and s.is_delete = 0"
			+ " and s.starttime between #{start} and #{end} left join t_teacher t on t.teacher_id = c.teacher_id"
			+ " where c.is_delete = 0 group by c.cid order by c.cid")
	List<BankBillDto> findBillsByTime(Date start, Date end);
	/**
	 * Runs the same query as findOneByCid.
	 */
	@Select("select * from t_course where cid = #{cid}")
	TCourse findCourseByCid(Integer cid);

	/**
	 * Walks t_course_student, so a package appears on the list of each student linked to it.
	 */
	@Select("select c.* from t_course c join t_course_student cs on cs.cid = c.cid where cs.stu_id = #{stuId} and c.is_delete = 0 order by c.cid desc")
	List<TCourse> findCoursesOfStudent(Integer stuId);

	/**
	 * Student-side base query: the join on cs.stu_id keeps only that student's packages, and
	 * hour_used counts the same statuses as HOURS_USED.
	 */
	String WECHAT_COURSE = "select c.cid, c.classname, c.type, c.teacher_id, concat(t.first_name, ' ', t.last_name) teacher_name,"
			+ " c.hour_purchase, c.hour_awarded, c.price, " + HOURS_USED + " hour_used from t_course c join t_course_student cs"
			+ " on cs.cid = c.cid and cs.stu_id = #{stuId} left join t_teacher t on t.teacher_id = c.teacher_id where c.is_delete = 0";

	@Select(WECHAT_COURSE + " order by c.cid desc")
	List<CourseDetailResult> findStudentCourses(Integer stuId);

	/**
	 * Null when the student is not linked to cid or the package is deleted.
	 */
	@Select(WECHAT_COURSE + " and c.cid = #{cid}")
	CourseDetailResult findStudentCourse(Integer stuId, Integer cid);
	/** the packages of a student with their hours left and planned */
	@Select("select c.cid, c.classname, c.teacher_id, concat(t.first_name, ' ', t.last_name) teachername, c.hour_purchase + c.hour_awarded - "
			+ HOURS_USED + " hour_left, " + HOURS + "= 200001) hour_planned from t_course c join t_course_student cs on cs.cid = c.cid"
			+ " left join t_teacher t on t.teacher_id = c.teacher_id where cs.stu_id = #{stuId} and c.is_delete = 0 order by c.cid desc")
	List<AdminFindCourseResult> findHoursByStuId(Integer stuId);
}
