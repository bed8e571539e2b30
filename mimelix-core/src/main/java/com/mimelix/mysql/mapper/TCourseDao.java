package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TCourse;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface TCourseDao {

	@Select("select count(*) from t_course where is_delete = 0")
	int countAll();

	@Select("select * from t_course where cid = #{cid}")
	TCourse findCourseByCid(Integer cid);

	@Select("select c.* from t_course c join t_course_student cs on cs.cid = c.cid where cs.stu_id = #{stuId} and c.is_delete = 0 order by c.cid desc")
	List<TCourse> findCoursesOfStudent(Integer stuId);
}
