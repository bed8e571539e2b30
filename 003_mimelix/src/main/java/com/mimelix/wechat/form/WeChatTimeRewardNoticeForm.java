package com.mimelix.wechat.form;

import java.io.Serializable;

import lombok.Data;

/** The WeChat "hours awarded" notice to a student; type 3 = awarded by the admin. */
@Data
public class WeChatTimeRewardNoticeForm implements Serializable {
	private static final long serialVersionUID = 1L;
	private String studentRealName;
	private String hourAwarded;
	private String hourAwardedPool;
	private Integer type;
	private String comment;
	private Integer stuId;
	private String openId;
}
