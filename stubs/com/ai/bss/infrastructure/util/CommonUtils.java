package com.ai.bss.infrastructure.util;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for the platform's common helpers.
 */
public class CommonUtils {

	public static boolean isInteger(String value) {
		return value != null && value.matches("-?\\d+");
	}

	public static Long getRandomNumber() {
		return ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);
	}

	/** The bean's properties that are set (not null), by name, as their JSON values. */
	public static Map<String, Object> beanToMap(Object bean) {
		return JSONObject.parseObject(JSONObject.toJSONString(bean));
	}
}
