package com.mimelix.constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Static settings from mimelix.properties; a JVM system property of the same name overrides each.
 */
public class SystemConfig {

	private static final Properties PROPS = new Properties();

	static {
		try (InputStream in = SystemConfig.class.getResourceAsStream("/mimelix.properties")) {
			PROPS.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("mimelix.properties not readable", e);
		}
	}

	public static String get(String key) {
		return System.getProperty(key, PROPS.getProperty(key));
	}

	/** release, debug or another name; the scheduled jobs run only under release or debug */
	public static String CATEGORY = get("system.category");

	public static class Wechat {
		/** WeChat page a distribution user's QR code opens: %s = distribution user id, %s = recommend type */
		public static final String WECHAT_RECOMMENDREGIST = get("wechat.recommendregist");
	}
}
