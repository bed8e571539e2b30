/*
 * Teachers' written summaries of students: a paged list and its count per teacher, optionally for
 * one student, an insert, and a student's own list with teacher and package names.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.result.wechat.StudentSummaryListResult;

import com.mimelix.mysql.domain.TStudentSummary;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

public interface TStudentSummaryDao {

	/**
	 * Shared by the page query and the count so both filter alike; its <if> needs the <script>
	 * wrapper, and a null stuId drops the student filter.
	 */
	String OF_TEACHER = " from t_student_summary where teacher_id = #{teacherId}<if test='stuId != null'> and stu_id = #{stuId}</if>";

	/**
	 * offset rows are skipped and size rows taken, newest first; e.g. offset 20, size 10 gives
	 * rows 21 to 30.
	 */
	@Select("<script>select *" + OF_TEACHER + " order by id desc limit #{offset}, #{size}</script>")
	List<TStudentSummary> findTeacherSummaries(Integer teacherId, Integer stuId, int offset, int size);

	@Select("<script>select count(*)" + OF_TEACHER + "</script>")
	long countTeacherSummaries(Integer teacherId, Integer stuId);

	@Insert("insert into t_student_summary (stu_id, teacher_id, content) values (#{stuId}, #{teacherId}, #{content})")
	int insertTeacherSummary(Integer stuId, Integer teacherId, String content);

	/**
	 * Left joins keep summaries whose teacher or package row is missing; teacher_name is then
	 * null, as is classname.
	 */
	@Select("select m.id, concat(t.first_name, ' ', t.last_name) teacher_name, c.classname, m.content, m.create_time from t_student_summary m"
			+ " left join t_teacher t on t.teacher_id = m.teacher_id left join t_course c on c.cid = m.cid where m.stu_id = #{stuId} order by m.id desc")
	List<StudentSummaryListResult> findSummariesOfStudent(Integer stuId);
}
