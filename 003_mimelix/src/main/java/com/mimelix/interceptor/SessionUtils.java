/*
 * Checks a "token" request parameter against the session's "token" attribute; any mismatch or
 * blank value counts as a repeated submission.
 */
package com.mimelix.interceptor;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public class SessionUtils {

	/**
	 * 防止重复提交表单：若为重复提交，则返回真
	 * 
	 * @return 是否重复提交
	 */
	public static boolean isSubmit(HttpServletRequest request) {
		String sessionToken = (String) request.getSession().getAttribute(
				"token");
		String parameter = request.getParameter("token");
		if (StringUtils.isNotBlank(sessionToken)
				&& StringUtils.isNotBlank(parameter)
				&& sessionToken.equals(parameter)) {
			// Removing the token makes a second request carrying it return true.
			request.getSession().removeAttribute("token");
			return false;
		} else {
			return true;
		}
	}
}
