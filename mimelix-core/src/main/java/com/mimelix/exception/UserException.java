package com.mimelix.exception;

/** A login or account error with a code and the message shown to the user. */
public class UserException extends Exception {

	private final String code;

	public UserException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
