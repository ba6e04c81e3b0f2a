/*
 * Declares the operations ResTerminalEventController calls: save, default save, update, delete,
 * and lookup of ViewResTerminalEvent rows, with or without paging.
 */
package com.ai.bss.terminal.event.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.terminal.event.model.ResTerminalEvent;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.model.ViewResTerminalEvent;

import java.util.List;

public interface ResTerminalEventService
{
	public void saveResTerminalEvent(ResTerminalEvent resTerminalEvent);

	/**
	 * This overload takes a TerminalEvent and returns one; the controller shown never calls it.
	 */
	public TerminalEvent saveResTerminalEvent(TerminalEvent terminalEvent);

	public void saverResTerminalEventDefault(ResTerminalEvent resTerminalEvent);

	public void deleteResTerminalEvent(ResTerminalEvent resTerminalEvent);

	public void updateResTerminalEvent(ResTerminalEvent resTerminalEvent);

	/**
	 * The controller reads this PageInfo's total number after the call returns.
	 */
	public List<ViewResTerminalEvent> findViewResTerminalEventFull(ViewResTerminalEvent viewResTerminalEvent, PageInfo page);

	public List<ViewResTerminalEvent> findViewResTerminalEventFull(ViewResTerminalEvent viewResTerminalEvent);	

}
