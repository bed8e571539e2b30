package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TStuFeeback;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface TStuFeebackDao {

	@Select("select f.* from t_stu_feeback f join t_coursesession s on s.sessionid = f.sessionid"
			+ " where f.sessionid = #{sessionid} and s.teacher_id = #{teacherId} order by f.id")
	List<TStuFeeback> findByTeacherAndSession(Integer teacherId, Integer sessionid);
}
