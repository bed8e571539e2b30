package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TStudent;
import com.mimelix.result.teacher.StudentDetailResult;

import org.apache.ibatis.annotations.Select;

public interface TStudentDao {

	@Select("select * from t_student where stu_id = #{id}")
	TStudent findOne(Integer id);

	@Select("select s.stu_id, s.real_name realname, s.english_name, s.gender, s.birthday, s.parent_name parentname,"
			+ " s.skype_id skypeid, s.avatar, s.zone, s.create_time, l.login_name loginname, l.mobile, c.e_name consultant_name"
			+ " from t_student s left join t_login l on l.login_id = s.login_id"
			+ " left join t_consultant c on c.consultant_id = s.consultant_id where s.stu_id = #{id}")
	StudentDetailResult findDetail(Integer id);

	@Select("select count(*) from t_student where is_delete = 0")
	int countAll();
}
