/*
 * Stores notices in t_message and tracks who has read them in t_message_read. Admin methods page,
 * add, edit and soft-delete notices, and each edit records the acting login. Reader methods find
 * the newest notice a user has not read, page notices with a read flag for a consultant, and mark
 * a notice read.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TMessage;
import com.mimelix.result.consultant.ConsultantMessageResult;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TMessageDao {

	/**
	 * Shared by findPage and count so the paging totals match; a null or empty title lists all
	 * notices.
	 */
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

	/**
	 * Soft delete: findOne and the page queries skip the row afterward.
	 */
	@Update("update t_message set is_delete = 1, update_by = #{loginId}, update_time = now() where id = #{id}")
	int delete(Integer id, Integer loginId);

	/** roleId and userId as in t_message_read */
	@Select("select * from t_message m where is_delete = 0 and not exists (select 1 from t_message_read r"
			+ " where r.message_id = m.id and r.role_id = #{roleId} and r.user_id = #{userId}) order by id desc limit 1")
	TMessage findNewestUnread(int roleId, Integer userId);
	/** t_message_read rows of consultants: role_id 4, user_id = consultant_id */
	String CONSULTANT_READ = "select 1 from t_message_read r where r.message_id = m.id and r.role_id = 4 and r.user_id = #{consultantId}";

	/**
	 * Returns null when the consultant has read every live notice.
	 */
	@Select("select m.* from t_message m where m.is_delete = 0 and not exists (" + CONSULTANT_READ + ") order by m.id desc limit 1")
	TMessage findNewestUnreadByConsultant(Integer consultantId);

	/**
	 * is_read comes back as 1 or 0 for each notice.
	 */
	@Select("select m.*, exists (" + CONSULTANT_READ + ") is_read from t_message m where m.is_delete = 0 order by m.id desc limit #{offset}, #{size}")
	List<ConsultantMessageResult> findPageForConsultant(Integer consultantId, int offset, int size);

	/**
	 * insert ignore turns key conflicts into 0 rows instead of an error, so a repeat mark does not
	 * throw if the table keys these columns.
	 */
	@Insert("insert ignore into t_message_read (message_id, role_id, user_id) values (#{messageId}, 4, #{consultantId})")
	int insertConsultantRead(Integer messageId, Integer consultantId);
}
