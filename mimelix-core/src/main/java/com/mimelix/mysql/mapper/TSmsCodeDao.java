package com.mimelix.mysql.mapper;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

/** SMS codes sent to mobiles (t_sms_code). */
public interface TSmsCodeDao {

	@Insert("insert into t_sms_code (mobile, code) values (#{mobile}, #{code})")
	int insertCode(String mobile, String code);

	/** the last code sent to mobile if less than 10 minutes old, else null */
	@Select("select code from t_sms_code where mobile = #{mobile} and create_time > now() - interval 10 minute order by id desc limit 1")
	String findRecentCode(String mobile);
}
