package com.ai.ipu.basic.string;

/**
 * Stand-in for the platform's Base64 helper, handing on to the JDK decoder; text that is not
 * Base64 throws IllegalArgumentException.
 */
public class Base64 {

	public static byte[] decodeByte(String data) {
		return java.util.Base64.getDecoder().decode(data);
	}
}
