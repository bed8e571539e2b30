/*
 * Holds one student: names, profile, region ids, the ids of the consultant and the recommender,
 * and a soft-delete flag. Lombok generates the accessors, and the class can be serialized.
 */
package com.mimelix.mysql.domain;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** A student (t_student). */
@Data
public class TStudent implements Serializable {
	/**
	 * Fixed so that serialized students stay readable after compatible field changes; if it
	 * changes, Java rejects forms serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	private Integer stuId;
	private Integer loginId;
	private String realName;
	private String englishName;
	private Integer gender;
	private Date birthday;
	private String parentName;
	private String skypeId;
	private String avatar;
	private Integer provinceId;
	private Integer cityId;
	private Integer districtId;
	private Integer city;
	private String zone;
	private Integer consultantId;
	private Integer recommendId;
	private Date createTime;
	private Date updateTime;
	private Integer isDelete;
	/** 1 = recommended by the student recommendId, 2 = by the distribution user recommendId */
	private Integer recommendType;
}
