package com.mimelix.exception;

/** A form that fails validation: the error code and the first field error. */
public class ValidationException extends Exception {

	public ValidationException(String code, String message) {
		super(code + ": " + message);
	}
}
