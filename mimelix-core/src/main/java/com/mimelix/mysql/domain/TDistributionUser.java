package com.mimelix.mysql.domain;

import java.util.Date;

import lombok.Data;

/** A distribution user (t_distribution_user): a school at level 1, its agents at level 2. */
@Data
public class TDistributionUser {
	private Integer id;
	private Integer parentId;
	private Integer level;
	private String company;
	private String name;
	private String mobile;
	private Date createTime;
}
