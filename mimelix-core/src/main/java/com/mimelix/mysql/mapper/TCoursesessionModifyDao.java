/*
 * Keeps undo snapshots of course sessions: insertFromSession copies a session's time, duration,
 * status and note into t_coursesession_modify with the acting login, and recover writes a chosen
 * snapshot back onto the session and marks that snapshot restored.
 */
package com.mimelix.mysql.mapper;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TCoursesessionModifyDao {

	@Insert("insert into t_coursesession_modify (sessionid, starttime, duration, status, note, login_id)"
			+ " select sessionid, starttime, duration, status, note, #{loginId} from t_coursesession where sessionid = #{sessionid}")
	int insertFromSession(Integer sessionid, Integer loginId);

	/**
	 * Because recover stamps recover_time, calling this again after a recover gives the next older
	 * snapshot, and null once none are left.
	 */
	@Select("select max(id) from t_coursesession_modify where sessionid = #{sessionid} and recover_time is null")
	Integer findLastId(Integer sessionid);

	@Update("update t_coursesession s join t_coursesession_modify m on m.sessionid = s.sessionid set s.starttime = m.starttime,"
			+ " s.duration = m.duration, s.status = m.status, s.note = m.note, s.update_time = now(), m.recover_by = #{loginId},"
			+ " m.recover_time = now() where m.id = #{id}")
	int recover(Integer id, Integer loginId);
}
