/*
 * Declares ES storage and lookup for TerminalDataPoint records, in the same shape as
 * TerminalEventESService. It has one save method, paged and detail queries that return JSON
 * objects, and a latest-data query per resource that returns an array.
 */
package com.ai.bss.terminal.event.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.terminal.event.dto.TerminalDataPointDto;
import com.ai.bss.terminal.event.model.TerminalDataPoint;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface TerminalEventParseESService
{
	/**
	 * 保存TerminalDataPoint到ES
	 */
	public void saveTerminalEventDataParseForES(TerminalDataPoint terminalDataPoint);

	public JSONObject findTerminalEventDataParseES(TerminalDataPointDto terminalDataPointDto, PageInfo page);

	public JSONObject findTerminalDataPointESDetail(TerminalDataPointDto terminalDataPointDto);

	public JSONArray findTerminalEventDataParseInResourceIdsLastData(TerminalDataPointDto terminalDataPointDto);
}
