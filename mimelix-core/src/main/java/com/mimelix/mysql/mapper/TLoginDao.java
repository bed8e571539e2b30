package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TLogin;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TLoginDao {

	@Select("select * from t_login where login_id = #{loginId}")
	TLogin findOne(Integer loginId);

	@Select("select * from t_login where login_name = #{loginName} and login_pwd = #{loginPwd} and is_delete = 0")
	TLogin findByNameAndPwd(String loginName, String loginPwd);

	@Insert("insert into t_login (login_name, login_pwd, role_id, mobile) values (#{loginName}, #{loginPwd}, #{roleId}, #{mobile})")
	@Options(useGeneratedKeys = true, keyProperty = "loginId")
	int insert(TLogin login);

	@Update("update t_login set login_count = login_count + 1 where login_id = #{loginId}")
	int addLoginCount(Integer loginId);

	/** logins other than loginId (0 for none) that carry this name */
	@Select("select count(*) from t_login where login_name = #{loginName} and is_delete = 0 and login_id != #{loginId}")
	int countOtherByLoginName(String loginName, int loginId);

	/** sets the name and mobile, and the password when loginPwd is not null */
	@Update("<script>update t_login set login_name = #{loginName}, mobile = #{mobile}<if test='loginPwd != null'>, login_pwd = #{loginPwd}</if>"
			+ " where login_id = #{loginId}</script>")
	int updateAccount(Integer loginId, String loginName, String mobile, String loginPwd);

	@Update("update t_login set is_delete = 1 where login_id = #{loginId}")
	int deleteByLoginId(Integer loginId);
	@Select("select * from t_login where login_name = #{loginName} and is_delete = 0")
	TLogin findByLoginName(String loginName);

	@Update("update t_login set login_pwd = #{loginPwd} where login_id = #{loginId}")
	int updateLoginPwd(Integer loginId, String loginPwd);

	@Select("select l.* from t_login l join t_student s on s.login_id = l.login_id where s.stu_id = #{stuId}")
	TLogin findByStuId(Integer stuId);

	/** a login other than the student's own that uses this mobile, or null */
	@Select("select * from t_login where mobile = #{mobile} and is_delete = 0"
			+ " and login_id <> ifnull((select login_id from t_student where stu_id = #{stuId}), 0) limit 1")
	TLogin findByMobileExSelf(String mobile, Integer stuId);

	/** the login of this mobile, a student's first */
	@Select("select * from t_login where mobile = #{mobile} and is_delete = 0 order by role_id = 3 desc, login_id desc limit 1")
	TLogin findLoginByMobile(String mobile);

	/** sets the password of a student registered by mobile who has none yet */
	@Update("update t_login l join t_student s on s.login_id = l.login_id set l.login_pwd = #{loginPwd} where s.stu_id = #{stuId} and l.login_pwd = ''")
	int updateFirstPwdByStuId(Integer stuId, String loginPwd);
}
