/*
 * Declares the storage and lookup of terminal events in ES: two save methods, paged and detail
 * queries that return JSON objects, and a latest-data query per resource that returns an array.
 */
package com.ai.bss.terminal.event.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface TerminalEventESService
{
	public TerminalEvent saveTerminalEventES(TerminalEvent terminalEvent);

	/**
	 * 保存Event到ES
	 */
	public void saveTerminalEventForES(TerminalEvent terminalEvent);

	/**
	 * TerminalEventController reads "total" and "result" from the returned object.
	 */
	public JSONObject findTerminalEventES(TerminalEventDto terminalEventDto, PageInfo page);

	public JSONObject findTerminalEventESDetail(TerminalEventDto terminalEventDto);

	public JSONArray findTerminalEventESInResourceIdsLastData(TerminalEventDto terminalEventDto);
}
