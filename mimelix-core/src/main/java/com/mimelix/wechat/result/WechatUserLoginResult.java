package com.mimelix.wechat.result;

import lombok.Data;

/** The answer of WeChat's OAuth code exchange. */
@Data
public class WechatUserLoginResult {
	private String openid;
	private String unionid;
	private String accessToken;
}
