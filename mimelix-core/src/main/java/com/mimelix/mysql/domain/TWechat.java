package com.mimelix.mysql.domain;

import java.util.Date;

import lombok.Data;

/** The WeChat openid bound to a login (t_wechat); role_id 1 = student. */
@Data
public class TWechat {
	private Integer id;
	private Integer userId;
	private Integer roleId;
	private Integer loginId;
	private String openid;
	private Date updateTime;
}
