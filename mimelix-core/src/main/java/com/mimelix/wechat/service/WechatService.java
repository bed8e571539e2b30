package com.mimelix.wechat.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mimelix.wechat.result.WechatUserLoginResult;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/** Calls the WeChat API at the wechat.api.url setting. */
@Service
public class WechatService {

	private static final Logger logger = LoggerFactory.getLogger(WechatService.class);
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private final HttpClient client = HttpClient.newHttpClient();

	@Value("${wechat.api.url}")
	private String apiUrl;
	@Value("${wechat.appid}")
	private String appid;
	@Value("${wechat.secret}")
	private String secret;

	/** exchanges an OAuth code for the user's openid; null without a code or when WeChat refuses it */
	public WechatUserLoginResult getOpenIdOrUnionId(String code) {
		if (StringUtils.isBlank(code)) {
			return null;
		}
		try {
			JsonNode json = get("/sns/oauth2/access_token?appid=" + appid + "&secret=" + secret + "&code="
					+ URLEncoder.encode(code, StandardCharsets.UTF_8) + "&grant_type=authorization_code");
			if (!json.hasNonNull("openid")) {
				logger.info("WeChat refused code {}: {}", code, json);
				return null;
			}
			WechatUserLoginResult result = new WechatUserLoginResult();
			result.setOpenid(json.get("openid").asText());
			result.setUnionid(json.path("unionid").asText(null));
			result.setAccessToken(json.path("access_token").asText(null));
			return result;
		} catch (Exception e) {
			logger.error("WeChat OAuth failed", e);
			return null;
		}
	}

	private JsonNode get(String path) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create(apiUrl + path)).GET().build();
		return MAPPER.readTree(client.send(request, HttpResponse.BodyHandlers.ofString()).body());
	}
}
