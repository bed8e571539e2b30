/*
 * Hashes a password as the lowercase hex MD5 of its UTF-8 bytes, always 32 characters.
 */
package com.mimelix.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordUtil {

	/** MD5 hex digest of the password, as t_login.login_pwd stores it. */
	public static String encrypt2(String plain) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// %02x pads each byte to two digits and prints negative bytes unsigned, so -1
				// gives "ff".
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
