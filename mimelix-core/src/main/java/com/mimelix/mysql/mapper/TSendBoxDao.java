package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TSendBox;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/** Notices of the scheduled jobs; insert ignore with the unique key keeps each notice to one row. */
public interface TSendBoxDao {

	/** the latest openid bound to the login of student st */
	String OPENID = "(select w.openid from t_wechat w where w.login_id = st.login_id order by w.id desc limit 1)";
	/** title: the lesson's package, time and teacher (close it with ")") */
	String TEXT = "concat(#{title}, ': ', c.classname, ' ', date_format(s.starttime, '%Y-%m-%d %H:%i'), ' ',"
			+ " ifnull(concat(t.first_name, ' ', t.last_name), '')";
	String LESSONS = " from t_coursesession s join t_course c on c.cid = s.cid left join t_teacher t on t.teacher_id = s.teacher_id"
			+ " left join t_sysdict d on d.dictid = s.status";
	/** lessons with a status of statuses (comma-separated) starting from from to to (null = open) */
	String WHERE = " where s.is_delete = 0 and c.is_delete = 0 and find_in_set(s.status, #{statuses})"
			+ "<if test='from != null'> and s.starttime &gt;= #{from}</if><if test='to != null'> and s.starttime &lt; #{to}</if>";

	/** a notice of each such lesson to each student of its package */
	@Insert("<script>insert ignore into t_send_box (type, ref_id, stu_id, openid, content) select #{type}, s.sessionid, st.stu_id, "
			+ OPENID + ", " + TEXT + ", ' ', ifnull(d.dictname, ''))" + LESSONS + " join t_course_student cs on cs.cid = s.cid join t_student st on st.stu_id = cs.stu_id"
			+ WHERE + "</script>")
	int insertStudentLessonNotices(String type, String title, String statuses, Date from, Date to);

	/** a notice of each such lesson to its teacher; with a courseType, only the lessons of that type the teacher has not confirmed */
	@Insert("<script>insert ignore into t_send_box (type, ref_id, teacher_id, content) select #{type}, s.sessionid, s.teacher_id, "
			+ TEXT + ")" + LESSONS + WHERE + " and s.teacher_id is not null<if test='courseType != null'> and c.type = #{courseType}"
			+ " and s.teacher_notice = 0</if></script>")
	int insertTeacherLessonNotices(String type, String title, String statuses, Date from, Date to, Integer courseType);

	/** a renewal notice to the students of each package with renew_notice on and at most maxLeft hours left */
	@Insert("insert ignore into t_send_box (type, ref_id, stu_id, openid, content) select 'renew', c.cid, st.stu_id, " + OPENID
			+ ", concat(#{title}, ': ', c.classname, ' ', round(c.hour_purchase + c.hour_awarded - " + TCourseDao.HOURS_USED + ", 1))"
			+ " from t_course c join t_course_student cs on cs.cid = c.cid join t_student st on st.stu_id = cs.stu_id"
			+ " where c.is_delete = 0 and c.renew_notice = 1 and c.hour_purchase + c.hour_awarded - " + TCourseDao.HOURS_USED + " <= #{maxLeft}")
	int insertRenewNotices(String title, double maxLeft);

	/** waiting notices of a type that can go: to a teacher, or to a student with an openid */
	@Select("select b.*, l.login_name email from t_send_box b left join t_teacher t on t.teacher_id = b.teacher_id"
			+ " left join t_login l on l.login_id = t.login_id where b.type = #{type} and b.status = 0"
			+ " and (b.teacher_id > 0 or b.openid is not null) order by b.teacher_id, b.id")
	List<TSendBox> findWaitingSendBoxes(String type);

	@Update("update t_send_box set status = #{status}, send_time = now() where id = #{id}")
	int updateSendBoxStatus(Integer id, int status);
}
