package com.ai.abc.exception;

/**
 * Stand-in for the platform's base exception library: an unchecked exception with an optional
 * error code.
 */
public class BaseException extends RuntimeException {

	private String code;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
