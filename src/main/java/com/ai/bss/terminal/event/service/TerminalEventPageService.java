/*
 * Paged terminal event reads between two query objects with a page size; the second overload adds
 * a flag that reverses the order.
 */
package com.ai.bss.terminal.event.service;

import java.util.Map;

public interface TerminalEventPageService
{
	public Map<String, Object> findTerminalEventPage(Object startDto, Object endDto, int pageSize, String objKey);

	public Map<String, Object> findTerminalEventPage(Object startDto, Object endDto, int pageSize, String objKey,
			boolean isReversed);
}
