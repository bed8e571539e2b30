package org.nestframework.commons.utils;

/**
 * Stand-in for NestFramework commons' StringUtil, which no registry serves:
 * only the static methods the project calls.
 */
public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}
}
