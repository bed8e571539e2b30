/*
 * Delegates object-to-JSON conversion to the shared JSONUtil in com.mimelix.utils.
 */
package com.mimelix.wechat.utils;

import com.mimelix.utils.JSONUtil;

public class JsonUtil {

	public static String objToStr(Object obj) {
		return JSONUtil.objToStr(obj);
	}
}
