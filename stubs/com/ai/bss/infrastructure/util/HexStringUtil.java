package com.ai.bss.infrastructure.util;

import org.apache.commons.codec.binary.Hex;

/**
 * Stand-in for the platform's hex helper, handing on to commons-codec: bytes to lower-case hex.
 */
public class HexStringUtil {

	public static String encodeHex(byte[] data) {
		return Hex.encodeHexString(data);
	}
}
