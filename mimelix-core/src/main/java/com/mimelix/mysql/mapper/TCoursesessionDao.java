package com.mimelix.mysql.mapper;

import com.mimelix.otherbean.CalendarDto;
import com.mimelix.result.admin.CoursePackageRecordResult;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TCoursesessionDao {

	@Select("select s.sessionid, s.status, date_format(s.starttime, '%Y-%m-%d %H:%i') start,"
			+ " concat(c.classname, ' ', ifnull(concat(t.first_name, ' ', t.last_name), '')) title"
			+ " from t_coursesession s join t_course c on c.cid = s.cid left join t_teacher t on t.teacher_id = s.teacher_id"
			+ " where s.is_delete = 0 and c.is_delete = 0 and s.starttime >= #{from} and s.starttime < #{to} order by s.starttime")
	List<CalendarDto> findCalendars(Date from, Date to);

	@Select("select count(*) from t_coursesession where is_delete = 0 and starttime >= #{from} and starttime < #{to}")
	int countBetween(Date from, Date to);

	/** soft-deletes the lessons of package cid that have not started */
	@Update("update t_coursesession set is_delete = 1, update_time = now() where cid = #{cid} and status = 200001 and is_delete = 0")
	int deleteNotStartedByCid(Integer cid);

	@Select("select s.*, d.dictname status_name, concat(t.first_name, ' ', t.last_name) teacher_name from t_coursesession s"
			+ " left join t_sysdict d on d.dictid = s.status left join t_teacher t on t.teacher_id = s.teacher_id"
			+ " where s.cid = #{cid} and s.is_delete = 0 order by s.starttime")
	List<CoursePackageRecordResult> findRecordsByCid(Integer cid);
}
