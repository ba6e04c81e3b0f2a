package com.ai.bss.terminal.event.service;

import com.ai.bss.terminal.event.model.TerminalEvent;

public interface TerminalEventService
{
	/**
	 * Enriches the event from its message spec, product and subscribers, decodes its payload and
	 * saves it to ES.
	 */
	public TerminalEvent saveTerminalEvent(TerminalEvent terminalEvent);
}
