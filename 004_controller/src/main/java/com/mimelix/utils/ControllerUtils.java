/*
 * Flattens the request parameters into a map holding only the first value of each, so ?a=1&a=2
 * gives a=1.
 */
package com.mimelix.utils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ControllerUtils {

	public static Map<String, Object> getMap(HttpServletRequest request) {
		Map<String, Object> map = new HashMap<>();
		request.getParameterMap().forEach((k, v) -> map.put(k, v[0]));
		return map;
	}
}
