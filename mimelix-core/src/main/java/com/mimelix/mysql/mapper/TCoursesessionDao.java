package com.mimelix.mysql.mapper;

import com.mimelix.otherbean.CalendarDto;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface TCoursesessionDao {

	@Select("select s.sessionid, s.status, date_format(s.starttime, '%Y-%m-%d %H:%i') start,"
			+ " concat(c.classname, ' ', ifnull(concat(t.first_name, ' ', t.last_name), '')) title"
			+ " from t_coursesession s join t_course c on c.cid = s.cid left join t_teacher t on t.teacher_id = s.teacher_id"
			+ " where s.is_delete = 0 and c.is_delete = 0 and s.starttime >= #{from} and s.starttime < #{to} order by s.starttime")
	List<CalendarDto> findCalendars(Date from, Date to);

	@Select("select count(*) from t_coursesession where is_delete = 0 and starttime >= #{from} and starttime < #{to}")
	int countBetween(Date from, Date to);
}
