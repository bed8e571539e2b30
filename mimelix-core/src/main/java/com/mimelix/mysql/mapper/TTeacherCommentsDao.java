/*
 * Teacher comments on lessons: one insert copies the comment to each student of the lesson, and a
 * read returns the teacher's newest row for that lesson.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TTeacherComments;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

public interface TTeacherCommentsDao {

	/**
	 * limit 1 keeps the newest row; rows written by one insertForLessonStudents call share the
	 * same comment text.
	 */
	@Select("select * from t_teacher_comments where sessionid = #{sessionid} and teacher_id = #{teacherId} order by id desc limit 1")
	TTeacherComments findLatestByTeacherAndSession(Integer teacherId, Integer sessionid);

	/** the comment for each student of the teacher's lesson */
	@Insert("insert into t_teacher_comments (sessionid, stu_id, teacher_id, comments) select s.sessionid, cs.stu_id, s.teacher_id, #{comments}"
			+ " from t_coursesession s join t_course_student cs on cs.cid = s.cid where s.sessionid = #{sessionid} and s.teacher_id = #{teacherId}")
	int insertForLessonStudents(Integer teacherId, Integer sessionid, String comments);
}
