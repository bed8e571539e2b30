/*
 * Binds logins to WeChat openids in t_wechat and links waiting send-box notices to them. A login
 * or openid may have several rows, and each lookup takes the newest by id. getStudentInfoByLoginId
 * tells whether a student has waiting notices, and updateSendBoxById copies the newest openid onto
 * them so that TSendBoxDao.findWaitingSendBoxes, which skips rows without an openid, returns them.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.domain.TWechat;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;

public interface TWechatDao {

	@Select("select * from t_wechat where login_id = #{loginId} order by id desc limit 1")
	TWechat findByLoginId(Integer loginId);

	/** the student of this login when notices wait for him in the send box, else null */
	@Select("select s.* from t_student s where s.login_id = #{loginId}"
			+ " and exists (select 1 from t_send_box b where b.stu_id = s.stu_id and b.status = 0)")
	TStudent getStudentInfoByLoginId(Integer loginId);

	/** gives the student's waiting notices the openid he is now bound to; the jobs send them */
	@Update("update t_send_box b set b.openid = (select w.openid from t_wechat w join t_student s on s.login_id = w.login_id"
			+ " where s.stu_id = #{stuId} order by w.id desc limit 1) where b.stu_id = #{stuId} and b.status = 0")
	int updateSendBoxById(Integer stuId);

	@Select("select * from t_wechat where openid = #{openid} order by id desc limit 1")
	TWechat findByOpenid(String openid);
	/**
	 * update_time is set to now() by the database; the generated id is written back into
	 * record.id.
	 */
	@Insert("insert into t_wechat (user_id, role_id, login_id, openid, update_time) values (#{userId}, #{roleId}, #{loginId}, #{openid}, now())")
	@Options(useGeneratedKeys = true, keyProperty = "id")
	int insertSelective(TWechat record);

	/**
	 * Only non-null fields are written and the others keep their column values; <set> removes the
	 * trailing comma.
	 */
	@Update("<script>update t_wechat <set><if test='userId != null'>user_id = #{userId},</if><if test='roleId != null'>role_id = #{roleId},</if>"
			+ "<if test='loginId != null'>login_id = #{loginId},</if><if test='openid != null'>openid = #{openid},</if>"
			+ "<if test='updateTime != null'>update_time = #{updateTime},</if></set> where id = #{id}</script>")
	int updateByIdSelective(TWechat record);

	/**
	 * Writes every field, nulls included, and stamps update_time with now() whatever
	 * record.updateTime holds.
	 */
	@Update("update t_wechat set user_id = #{userId}, role_id = #{roleId}, login_id = #{loginId}, openid = #{openid}, update_time = now() where id = #{id}")
	int updateById(TWechat record);
}
