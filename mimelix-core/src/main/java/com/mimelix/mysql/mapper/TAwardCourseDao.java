/*
 * MyBatis mapper for a student's pool of awarded hours and its history. findOneByStuId reads the
 * pool, insertPool creates it, addToPool raises it in SQL, and insertRecord logs each award.
 * findRecordPage and countRecords page that log.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.form.admin.StudentAwardForm;
import com.mimelix.mysql.domain.TAwardCourse;
import com.mimelix.mysql.domain.TAwardCourseRecord;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TAwardCourseDao {

	/**
	 * With several pool rows for a student, the one with the lowest id is read.
	 */
	@Select("select * from t_award_course where stu_id = #{stuId} order by id limit 1")
	TAwardCourse findOneByStuId(Integer stuId);

	@Insert("insert into t_award_course (stu_id, course_num, update_time) values (#{stuId}, #{courseNum}, now())")
	int insertPool(Integer stuId, Double courseNum);

	/**
	 * Raises every pool row of the student in one statement, with no read-then-write step; it
	 * returns 0 when the student has no pool yet, which is the case that insertPool covers.
	 */
	@Update("update t_award_course set course_num = course_num + #{courseNum}, update_time = now() where stu_id = #{stuId}")
	int addToPool(Integer stuId, Double courseNum);

	@Insert("insert into t_award_course_record (stu_id, course_num, comment) values (#{stuId}, #{courseNum}, #{comment})")
	int insertRecord(StudentAwardForm form);

	/**
	 * Newest first; offset counts rows, so page 3 with size 10 uses offset 20.
	 */
	@Select("select * from t_award_course_record where stu_id = #{stuId} order by id desc limit #{offset}, #{size}")
	List<TAwardCourseRecord> findRecordPage(Integer stuId, int offset, int size);

	@Select("select count(*) from t_award_course_record where stu_id = #{stuId}")
	long countRecords(Integer stuId);
}
