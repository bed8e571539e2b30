package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TStudentSummary;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

public interface TStudentSummaryDao {

	String OF_TEACHER = " from t_student_summary where teacher_id = #{teacherId}<if test='stuId != null'> and stu_id = #{stuId}</if>";

	@Select("<script>select *" + OF_TEACHER + " order by id desc limit #{offset}, #{size}</script>")
	List<TStudentSummary> findTeacherSummaries(Integer teacherId, Integer stuId, int offset, int size);

	@Select("<script>select count(*)" + OF_TEACHER + "</script>")
	long countTeacherSummaries(Integer teacherId, Integer stuId);

	@Insert("insert into t_student_summary (stu_id, teacher_id, content) values (#{stuId}, #{teacherId}, #{content})")
	int insertTeacherSummary(Integer stuId, Integer teacherId, String content);
}
