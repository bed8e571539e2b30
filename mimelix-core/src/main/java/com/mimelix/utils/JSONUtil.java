/*
 * Serializes any object to JSON with one shared Jackson ObjectMapper, rethrowing Jackson's checked
 * failure as an unchecked IllegalArgumentException.
 */
package com.mimelix.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JSONUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String objToStr(Object obj) {
		try {
			return MAPPER.writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
