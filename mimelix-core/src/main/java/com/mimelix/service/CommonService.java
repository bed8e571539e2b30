package com.mimelix.service;

import com.mimelix.mysql.mapper.TNationDao;
import com.mimelix.mysql.mapper.TTimezoneDao;
import com.mimelix.otherbean.NationDto;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mimelix.exception.BusinessException;
import com.mimelix.mysql.domain.TRegion;
import com.mimelix.mysql.mapper.TRegionDao;
import com.mimelix.mysql.mapper.TSmsCodeDao;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.util.HashMap;
import javax.servlet.http.HttpSession;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Value;

/** Look-ups the registration and profile pages share. */
@Service
public class CommonService {

	/** session key of the captcha code that the rand page draws */
	public static final String RAND = "rand";

	@Autowired
	private TNationDao tNationDao;
	@Autowired
	private TTimezoneDao tTimezoneDao;

	public List<NationDto> getNations() {
		return tNationDao.findNationDtos();
	}

	public List<String> getZones() {
		return tTimezoneDao.findAllNames();
	}

	@Autowired
	private TRegionDao tRegionDao;
	@Autowired
	private TSmsCodeDao tSmsCodeDao;
	@Value("${sms.api.url}")
	private String smsUrl;
	private final HttpClient http = HttpClient.newHttpClient();

	/** true when rand is the captcha the rand page drew in this session */
	public boolean checkRand(HttpSession session, String rand) {
		return StringUtils.isNotEmpty(rand) && rand.equalsIgnoreCase((String) session.getAttribute(RAND));
	}

	/** true when code is the last SMS code sent to mobile, less than 10 minutes ago */
	public boolean checkCode(String mobile, String code) {
		return StringUtils.isNotEmpty(code) && code.equals(tSmsCodeDao.findRecentCode(mobile));
	}

	public TRegion findCityById(Integer id) {
		return id == null ? null : tRegionDao.findOne(id);
	}

	/** sends a new 6-digit code to mobile through the SMS gateway and keeps it for checkCode */
	public HashMap<String, String> sendcode(String mobile) throws IOException, ParseException, BusinessException {
		if (StringUtils.isBlank(mobile)) {
			throw new BusinessException("请输入手机号");
		}
		String code = String.valueOf(100000 + new SecureRandom().nextInt(900000));
		String form = "mobile=" + URLEncoder.encode(mobile, StandardCharsets.UTF_8) + "&content="
				+ URLEncoder.encode("您的验证码是" + code + "，10分钟内有效。", StandardCharsets.UTF_8);
		HttpRequest request = HttpRequest.newBuilder(URI.create(smsUrl)).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form)).build();
		String answer;
		try {
			answer = http.send(request, HttpResponse.BodyHandlers.ofString()).body();
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		if (new ObjectMapper().readTree(answer).path("code").asInt(-1) != 0) {
			throw new BusinessException("短信发送失败: " + answer);
		}
		tSmsCodeDao.insertCode(mobile, code);
		HashMap<String, String> result = new HashMap<>();
		result.put("message", "验证码已发送");
		return result;
	}
}
