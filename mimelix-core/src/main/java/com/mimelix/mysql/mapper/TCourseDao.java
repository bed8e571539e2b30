package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TCourse;
import com.mimelix.result.admin.AdminFindAllCoursesResult;
import com.mimelix.result.admin.AdminFindCourseResult;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TCourseDao {

	@Select("select count(*) from t_course where is_delete = 0")
	int countAll();

	String HOURS = "(select ifnull(sum(x.duration), 0) / 60 from t_coursesession x where x.cid = c.cid and x.is_delete = 0 and x.status ";
	/** hours used of course package c: lessons completed, student absent or unconfirmed */
	String HOURS_USED = HOURS + "in (200002, 200005, 200007))";
	String STUNAMES = "(select group_concat(st.real_name) from t_course_student cs join t_student st on st.stu_id = cs.stu_id"
			+ " where cs.cid = c.cid)";

	@Select("select * from t_course where cid = #{cid}")
	TCourse findOneByCid(Integer cid);

	@Select("select cid, classid, classname from t_course where is_delete = 0 order by cid desc")
	List<AdminFindAllCoursesResult> findAllForLessonSelect();

	@Select("select c.cid, c.classname, c.teacher_id, concat(t.first_name, ' ', t.last_name) teachername, " + STUNAMES
			+ " stunames, c.hour_purchase + c.hour_awarded - " + HOURS_USED
			+ " hour_left, " + HOURS + "= 200001) hour_planned from t_course c left join t_teacher t on t.teacher_id = c.teacher_id"
			+ " where c.cid = #{cid} and c.is_delete = 0")
	AdminFindCourseResult findCourseHours(Integer cid);

	String NEED_PAY = " from t_course c where c.is_delete = 0 and c.hour_purchase + c.hour_awarded - " + HOURS_USED + " <= #{maxLeft}"
			+ " and concat_ws(' ', c.classname, " + STUNAMES + ") like concat('%', ifnull(#{name}, ''), '%')";

	@Select("select c.cid, c.classname, " + STUNAMES + " stunames, c.hour_purchase + c.hour_awarded - " + HOURS_USED
			+ " hour_left, c.renew_notice, c.report_status, c.notes" + NEED_PAY + " order by hour_left, c.cid limit #{offset}, #{size}")
	List<AdminFindCourseResult> findNeedPayPage(String name, double maxLeft, int offset, int size);

	@Select("select count(*)" + NEED_PAY)
	long countNeedPay(String name, double maxLeft);

	@Update("update t_course set renew_notice = #{renewNotice}, update_time = now() where cid = #{cid}")
	int updateRenewNotice(Integer cid, int renewNotice);

	@Update("update t_course set report_status = #{reportStatus}, update_time = now() where cid = #{cid}")
	int updateReportStatus(Integer cid, Integer reportStatus);

	@Update("update t_course set notes = #{notes}, update_time = now() where cid = #{cid}")
	int updateNotes(Integer cid, String notes);
}
