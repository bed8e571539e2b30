package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TMessage;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TMessageDao {

	String TITLE_LIKE = "<if test='title != null and title != \"\"'> and title like concat('%', #{title}, '%')</if>";

	@Select("<script>select * from t_message where is_delete = 0" + TITLE_LIKE + " order by id desc limit #{offset}, #{size}</script>")
	List<TMessage> findPage(String title, int offset, int size);

	@Select("<script>select count(*) from t_message where is_delete = 0" + TITLE_LIKE + "</script>")
	long count(String title);

	@Select("select * from t_message where id = #{id} and is_delete = 0")
	TMessage findOne(Integer id);

	@Insert("insert into t_message (title, content, login_id) values (#{title}, #{content}, #{loginId})")
	@Options(useGeneratedKeys = true, keyProperty = "id")
	int insert(TMessage message);

	@Update("update t_message set title = #{title}, content = #{content}, update_by = #{loginId}, update_time = now() where id = #{id}")
	int update(TMessage message);

	@Update("update t_message set is_delete = 1, update_by = #{loginId}, update_time = now() where id = #{id}")
	int delete(Integer id, Integer loginId);

	/** roleId and userId as in t_message_read */
	@Select("select * from t_message m where is_delete = 0 and not exists (select 1 from t_message_read r"
			+ " where r.message_id = m.id and r.role_id = #{roleId} and r.user_id = #{userId}) order by id desc limit 1")
	TMessage findNewestUnread(int roleId, Integer userId);
}
