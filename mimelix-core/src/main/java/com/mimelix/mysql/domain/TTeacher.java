/*
 * Holds one teacher's profile, payout account and two hourly rates; TCoursesessionDao picks one of
 * the rates by the course type when it works out lesson money.
 */
package com.mimelix.mysql.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/** A foreign teacher (t_teacher). */
@Data
public class TTeacher implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer teacherId;
	private Integer loginId;
	private String firstName;
	private String lastName;
	private Integer gender;
	private Date birthday;
	private Integer country;
	private String timezone;
	private String skypeid;
	private String paypalAccount;
	private String mobile;
	private String avatar;
	private String introduce;
	private Integer teacherType;
	/**
	 * Rate for packages that are not of type 100002; TCoursesessionDao.RATE uses oneToMany for
	 * type 100002 and counts a null rate as 0.
	 */
	private BigDecimal oneToOne;
	private BigDecimal oneToMany;
	private Integer foreignServiceId;
	private Date createTime;
	private Date updateTime;
	private Integer isDelete;
}
