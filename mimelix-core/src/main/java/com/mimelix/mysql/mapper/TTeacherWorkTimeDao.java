/*
 * Teacher availability, one row per teacher, day and time range. Besides reading and writing
 * single slots, countOpenSlots counts the ranges from..to that are still open (status 1), and
 * updateSlotsTaken turns those same rows to status 2.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TTeacherWorkTime;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TTeacherWorkTimeDao {

	/**
	 * between includes both ends; any status above 0 is returned and deleted rows are not.
	 */
	@Select("select * from t_teacher_work_time where teacher_id = #{teacherId} and day between #{from} and #{to} and status > 0 and is_delete = 0")
	List<TTeacherWorkTime> findSlotsBetween(Integer teacherId, String from, String to);

	@Update("update t_teacher_work_time set status = #{status} where teacher_id = #{teacherId} and day = #{day} and time_range_id = #{timeRangeId}")
	int updateSlot(TTeacherWorkTime slot);

	@Insert("insert into t_teacher_work_time (teacher_id, day, week_day, time_range_id, status, is_delete)"
			+ " values (#{teacherId}, #{day}, #{weekDay}, #{timeRangeId}, #{status}, #{isDelete})")
	int insertSlot(TTeacherWorkTime slot);

	/**
	 * Where each range has one row, a fully free run of ranges 3 to 5 returns 3, that is to - from
	 * + 1.
	 */
	@Select("select count(*) from t_teacher_work_time where teacher_id = #{teacherId} and day = #{day} and time_range_id between #{from} and #{to}"
			+ " and status = 1 and is_delete = 0")
	int countOpenSlots(Integer teacherId, int day, int from, int to);

	@Update("update t_teacher_work_time set status = 2 where teacher_id = #{teacherId} and day = #{day} and time_range_id between #{from} and #{to}"
			+ " and status = 1 and is_delete = 0")
	int updateSlotsTaken(Integer teacherId, int day, int from, int to);
}
