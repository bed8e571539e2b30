package com.mimelix.base;

import com.mimelix.utils.JSONUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/** JSON text of an AJAX answer: {"flag":0,"data":...} on success, {"flag":1,"message":"..."} on failure. */
public class Result {

	public static String success(Object data) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("flag", 0);
		map.put("data", data);
		return JSONUtil.objToStr(map);
	}

	public static String failure(String message) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("flag", 1);
		map.put("message", message);
		return JSONUtil.objToStr(map);
	}
}
