package com.mimelix.exception.base;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.ModelAndView;

public class ExceptionUtil {

	private static final Logger logger = LoggerFactory.getLogger(ExceptionUtil.class);

	/** Logs the exception and shows the error page with its message. */
	public static ModelAndView printErrorInfo(Exception ex) {
		logger.error("request failed", ex);
		ModelAndView mv = new ModelAndView("error");
		mv.addObject("message", ex.getMessage() == null ? ex.toString() : ex.getMessage());
		return mv;
	}
}
