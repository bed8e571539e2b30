package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TWechat;

import org.apache.ibatis.annotations.Select;

public interface TWechatDao {

	@Select("select * from t_wechat where login_id = #{loginId} order by id desc limit 1")
	TWechat findByLoginId(Integer loginId);
}
