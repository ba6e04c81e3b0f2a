/*
 * Contract for writing the events that match a TerminalEventDto into the HTTP response as a
 * download.
 */
package com.ai.bss.terminal.event.service;

import com.ai.bss.terminal.event.model.TerminalEventDto;

import javax.servlet.http.HttpServletResponse;

public interface TerminalEventExportService
{
	public void downloadTerminalEventInfo(TerminalEventDto terminalEventDto, HttpServletResponse response);
}
