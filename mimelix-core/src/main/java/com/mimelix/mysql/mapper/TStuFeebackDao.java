/*
 * MyBatis mapper over t_stu_feeback: it reads the feedback rows of one lesson or of one teacher
 * and inserts a student's text and star rating for a lesson.
 */
package com.mimelix.mysql.mapper;

import org.apache.ibatis.annotations.Insert;

import com.mimelix.mysql.domain.TStuFeeback;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface TStuFeebackDao {

	/**
	 * The join keeps only feedback on a lesson given by teacherId, so a lesson of another teacher
	 * yields an empty list.
	 */
	@Select("select f.* from t_stu_feeback f join t_coursesession s on s.sessionid = f.sessionid"
			+ " where f.sessionid = #{sessionid} and s.teacher_id = #{teacherId} order by f.id")
	List<TStuFeeback> findByTeacherAndSession(Integer teacherId, Integer sessionid);

	@Select("select * from t_stu_feeback where teacher_id = #{teacherId} order by id desc")
	List<TStuFeeback> findFeebacksOfTeacher(Integer teacherId);

	@Insert("insert into t_stu_feeback (sessionid, stu_id, teacher_id, feeback, star) values (#{sessionid}, #{stuId}, #{teacherId}, #{feeback}, #{star})")
	int insertStudentFeeback(Integer sessionid, Integer stuId, Integer teacherId, String feeback, Integer star);
}
