/*
 * Answers requests to /web/new/message by gathering the request's parameters through
 * ControllerUtils.getMap and returning the echostr parameter unchanged as UTF-8 plain text,
 * logging the value on the way.
 */
package com.mimelix.controller;

import com.mimelix.utils.ControllerUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/web")
@Controller("webWechatController")
public class WebWechatController {

	Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * 新消息处理通收类
	 * @param request
	 * @return
	 */
	@RequestMapping(value = { "/new/message"}, produces="text/plain;charset=UTF-8")  
	@ResponseBody
	public String newMessage(HttpServletRequest request) {
		logger.info("*****************/wechat");
		Map<String, Object> requestMap = null;
		try {
			// Collects the request parameters into a map, from which only echostr is read below.
			requestMap = ControllerUtils.getMap(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//随机字符串输出
		String echostr = (String) requestMap.get("echostr");
		
		logger.info("拿到的验证随机字符:" + echostr);
		// A blank or missing echostr skips only the binding log line; both paths return the same
		// value.
		if (StringUtils.isNotBlank(echostr)) {
			logger.info("绑定验证随机字符:" + echostr);
			return echostr;
		}
		return echostr;
	}
}
