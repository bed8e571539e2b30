/*
 * Calls two WeChat endpoints at the configured base URL with the app's id and secret: the OAuth
 * code exchange, and template sending after fetching an app token. Both parse replies with one
 * Jackson mapper over one shared HttpClient and turn any failure into a logged null or false.
 */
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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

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
			// Only the code is URL-encoded; appid and secret go in as configured.
			JsonNode json = get("/sns/oauth2/access_token?appid=" + appid + "&secret=" + secret + "&code="
					+ URLEncoder.encode(code, StandardCharsets.UTF_8) + "&grant_type=authorization_code");
			// A refused code comes back as errcode and errmsg without openid, so openid decides
			// success.
			if (!json.hasNonNull("openid")) {
				logger.info("WeChat refused code {}: {}", code, json);
				return null;
			}
			WechatUserLoginResult result = new WechatUserLoginResult();
			result.setOpenid(json.get("openid").asText());
			// path(...).asText(null) gives null for a missing or JSON-null field.
			result.setUnionid(json.path("unionid").asText(null));
			result.setAccessToken(json.path("access_token").asText(null));
			return result;
		} catch (Exception e) {
			logger.error("WeChat OAuth failed", e);
			return null;
		}
	}

	/**
	 * sends a template message to a WeChat user: data holds the template's keys and their values;
	 * true when WeChat accepted it
	 */
	public boolean sendTemplateMessage(String openid, String templateId, Map<String, String> data) {
		try {
			// A token is fetched for each message; if it is refused, asText() gives "" and the
			// send fails with WeChat's error, returning false.
			String token = get("/cgi-bin/token?grant_type=client_credential&appid=" + appid + "&secret=" + secret)
					.path("access_token").asText();
			Map<String, Object> body = new LinkedHashMap<>();
			body.put("touser", openid);
			body.put("template_id", templateId);
			Map<String, Object> values = new LinkedHashMap<>();
			// Each value becomes {"value": v}, the shape template data needs; LinkedHashMap keeps
			// the caller's key order.
			data.forEach((k, v) -> values.put(k, Collections.singletonMap("value", v)));
			body.put("data", values);
			HttpRequest request = HttpRequest.newBuilder(URI.create(apiUrl + "/cgi-bin/message/template/send?access_token=" + token))
					.POST(HttpRequest.BodyPublishers.ofString(MAPPER.writeValueAsString(body), StandardCharsets.UTF_8)).build();
			JsonNode json = MAPPER.readTree(client.send(request, HttpResponse.BodyHandlers.ofString()).body());
			// A reply without errcode counts as -1, so the method returns false.
			return json.path("errcode").asInt(-1) == 0;
		} catch (Exception e) {
			logger.error("WeChat template message to " + openid + " failed", e);
			return false;
		}
	}

	/**
	 * path must begin with / and carry its query; the reply body is parsed whatever the HTTP
	 * status.
	 */
	private JsonNode get(String path) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create(apiUrl + path)).GET().build();
		return MAPPER.readTree(client.send(request, HttpResponse.BodyHandlers.ofString()).body());
	}
}
