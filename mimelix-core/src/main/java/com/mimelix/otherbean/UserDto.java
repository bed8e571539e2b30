package com.mimelix.otherbean;

import java.io.Serializable;

import lombok.Data;

/** The logged-in user of the admin, consultant and PC student sites, kept in the session. */
@Data
public class UserDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer loginId;
	private String loginName;
	/** 100001 admin or consultant, 10003 student */
	private Integer usertype;
	private String loginPwd;
	private Integer loginCount;
	private Integer isConsultant;
	private Integer stuId;
}
