package com.mimelix.exception;

/** A business-rule failure thrown by the services. */
public class BusinessException extends Exception {

	public BusinessException(String message) {
		super(message);
	}
}
