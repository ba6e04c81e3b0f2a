package com.ai.bss.infrastructure.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the platform's Redis id sequences, kept in memory. The terminal event sequence
 * starts at the clock in microseconds and counts up from there, so ids increase and do not repeat
 * within a run or after a restart.
 */
public class RedisSeqUtils {

	private static final AtomicLong TERMINAL_EVENT_ID_SEQ = new AtomicLong(System.currentTimeMillis() * 1000);

	public static Long getRedisTerminalEventIdSeq() {
		return TERMINAL_EVENT_ID_SEQ.incrementAndGet();
	}
}
