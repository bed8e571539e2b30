package com.mimelix.mysql.domain;

import java.util.Date;

import lombok.Data;

/** A message of the admin's message board (t_message), read by teachers and consultants. */
@Data
public class TMessage {
	private Integer id;
	private String title;
	private String content;
	private Integer loginId;
	private Date createTime;
	private Integer updateBy;
	private Date updateTime;
	private Integer isDelete;
}
