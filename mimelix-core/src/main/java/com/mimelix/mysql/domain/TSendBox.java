package com.mimelix.mysql.domain;

import lombok.Data;

/** A notice of the scheduled jobs (t_send_box): WeChat to a student (stuId) or mail to a teacher (teacherId). */
@Data
public class TSendBox {
	private Integer id;
	private String type;
	private Integer refId;
	private Integer stuId;
	private Integer teacherId;
	private String openid;
	private String content;
	private Integer status;
	/** the teacher's login name (an e-mail address), read with the waiting notices */
	private String email;
}
