package com.mimelix.mysql.domain;

import java.util.Date;

import lombok.Data;

/** A login account (t_login); role_id 1 admin, 2 teacher, 3 student, 4 consultant. */
@Data
public class TLogin {
	private Integer loginId;
	private String loginName;
	private String loginPwd;
	private Integer roleId;
	private Integer loginCount;
	private String mobile;
	private Date createTime;
	private Integer isDelete;
}
