/*
 * Lets a teacher page through the leave requests addressed to them and confirm the waiting ones.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TMultipleLeave;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TMultipleLeaveDao {

	/**
	 * Lower status sorts first, so waiting requests (0) come before confirmed ones (1), newest
	 * first within each; stu_name is null when no student row matches.
	 */
	@Select("select l.*, (select english_name from t_student where stu_id = l.stu_id) stu_name from t_multiple_leave l"
			+ " where l.teacher_id = #{teacherId} order by l.status, l.id desc limit #{offset}, #{size}")
	List<TMultipleLeave> findPageByTeacher(Integer teacherId, int offset, int size);

	@Select("select count(*) from t_multiple_leave where teacher_id = #{teacherId}")
	long countByTeacher(Integer teacherId);

	/** 1 when the waiting leave was the teacher's and is now confirmed */
	@Update("update t_multiple_leave set status = 1 where id = #{id} and teacher_id = #{teacherId} and status = 0")
	int confirm(Integer id, Integer teacherId);
}
