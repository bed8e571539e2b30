/*
 * Finds a login's wechat binding, by login id or by openid, through TWechatDao.
 */
package com.mimelix.service;

import com.mimelix.mysql.domain.TWechat;
import com.mimelix.mysql.mapper.TWechatDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TWechatService {

	@Autowired
	private TWechatDao tWechatDao;

	/** the latest binding of the login, or null */
	public TWechat getTWechatInfoByLoginId(Integer loginId) {
		return tWechatDao.findByLoginId(loginId);
	}

	public TWechat getTWechatInfoByOpenid(String openid) {
		return tWechatDao.findByOpenid(openid);
	}
}
