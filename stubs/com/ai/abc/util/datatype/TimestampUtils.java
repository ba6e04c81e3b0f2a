package com.ai.abc.util.datatype;

import java.sql.Timestamp;

/**
 * Stand-in for the platform's date type utilities: parses "yyyy-MM-dd HH:mm:ss[.fff]" through the
 * JDK; any other text throws IllegalArgumentException.
 */
public class TimestampUtils {

	public static Timestamp dateTimeStringToTimestamp(String dateTime) {
		return Timestamp.valueOf(dateTime);
	}
}
