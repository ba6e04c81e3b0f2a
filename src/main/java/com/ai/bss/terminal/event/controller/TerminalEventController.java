/*
 * Serves POST queries under /dmp/terminalEvent that read terminal events through
 * TerminalEventESService. The service returns JSON objects, and the controller unwraps their
 * "total" and "result" fields into a ResponseResult. Page numbers from the client are one-based
 * and shifted down by one before the query.
 */
package com.ai.bss.terminal.event.controller;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.ai.bss.terminal.event.service.TerminalEventESService;
import com.ai.bss.terminal.event.service.TerminalEventService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/dmp/terminalEvent")
public class TerminalEventController {
	
	@Autowired TerminalEventService terminalEventService;
	@Autowired TerminalEventESService terminalEventESService;

 	@ResponseBody
    @RequestMapping(value = "/findTerminalEventForPage", method = RequestMethod.POST)
	public ResponseResult findTerminalEventForPage(@RequestBody RequestParams<TerminalEventDto> requestParams) {

  		// getBusinessParams() must not return null, because the service reads its fields.
  		TerminalEventDto terminalEventDto = requestParams.getBusinessParams();
		// A requested page of 1 becomes 0, and a missing page number also gives 0; a missing size
		// gives 10.
		int pageNumber = requestParams.getPageNumber() == null ? 0 : requestParams.getPageNumber()-1;
		int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();
		JSONObject resultJson = terminalEventESService.findTerminalEventES(terminalEventDto, new PageInfo(pageNumber, pageSize));
		// If "total" is absent from the JSON, getLong yields null and the reply carries a null
		// total.
		return ResponseResult.sucess(resultJson.getLong("total"), resultJson.getJSONArray("result"));

	}
 	
	@ResponseBody
    @RequestMapping(value = "/findTerminalEventDetail", method = RequestMethod.POST)
	public ResponseResult findTerminalEventDetail(@RequestBody TerminalEventDto terminalEventDto) {

		// The detail query answers in the same JSON shape as the paged query, with matches under
		// "result".
		JSONArray events = terminalEventESService.findTerminalEventESDetail(terminalEventDto).getJSONArray("result");
		// An empty result gives a success with null data, not an error; with several matches only
		// the first is returned.
		return ResponseResult.sucess(events.isEmpty() ? null : events.get(0));

	}

 	
}
