package com.mimelix.utils.mobile;

import javax.servlet.http.HttpServletRequest;

/** Tells mobile from PC requests for the registration pages (the teacher site only creates one). */
public class LiteDeviceResolver {

	private static final String MOBILE = "(?is).*(mobile|android|iphone|ipod|micromessenger|windows phone|opera mini).*";

	/** mobile when the User-Agent names a phone browser */
	public Device resolveDevice(HttpServletRequest request) {
		String agent = request.getHeader("User-Agent");
		boolean mobile = agent != null && agent.matches(MOBILE);
		return () -> mobile;
	}
}
