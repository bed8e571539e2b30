package com.mimelix.mysql.mapper;

import com.mimelix.otherbean.BankBillDto;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface TCourseDao {

	@Select("select count(*) from t_course where is_delete = 0")
	int countAll();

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
}
