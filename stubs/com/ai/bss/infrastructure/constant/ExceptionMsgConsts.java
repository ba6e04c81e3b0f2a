package com.ai.bss.infrastructure.constant;

/**
 * Stand-in for the platform's exception message texts about request parameters.
 */
public class ExceptionMsgConsts {

	public static String paramNotNull(String name) {
		return name + " must not be empty";
	}

	public static String illegalParam(String name) {
		return name + " is not valid";
	}
}
