/*
 * Records that a teacher or consultant has read a notice; insert ignore turns key conflicts into 0
 * rows.
 */
package com.mimelix.mysql.mapper;

import org.apache.ibatis.annotations.Insert;

public interface TMessageReadDao {

	/** roleId 2: userId = teacher id; 4: consultant id */
	@Insert("insert ignore into t_message_read (message_id, role_id, user_id) values (#{messageId}, #{roleId}, #{userId})")
	int markRead(Integer messageId, int roleId, Integer userId);
}
