package com.ai.bss.terminal.event.controller;

import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.ai.bss.terminal.event.service.TerminalEventESService;
import com.ai.bss.terminal.event.service.TerminalEventService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Query endpoints under /dmp/terminalEvent. TerminalEventImportExportController shares this
 * prefix, so paths must be unique across both classes.
 */
@Controller
@RequestMapping(value = "/dmp/terminalEvent")
public class TerminalEventController {
	
	@Autowired TerminalEventService terminalEventService;
	@Autowired TerminalEventESService terminalEventESService;

 	@ResponseBody
    @RequestMapping(value = "/findTerminalEventForPage", method = RequestMethod.POST)
	public ResponseResult findTerminalEventForPage(@RequestBody RequestParams<TerminalEventDto> requestParams) {
	
		Timestamp ts = null; //开始时间
  		Timestamp te = null; //结束时间
  		
  		// getBusinessParams() must not return null, because its getters are called directly below.
  		TerminalEventDto terminalEventDto = requestParams.getBusinessParams();
  
  		// ts stays null when the start time is null or empty. Otherwise the string is parsed by
  		// TimestampUtils.
  		if (!StringUtils.isEmpty(terminalEventDto.getStartTime())) {
  			ts = TimestampUtils.dateTimeStringToTimestamp(terminalEventDto.getStartTime());
  		}

  		// te follows the same rule for the end time.
  		if (!StringUtils.isEmpty(terminalEventDto.getEndTime())) {
  			te = TimestampUtils.dateTimeStringToTimestamp(terminalEventDto.getEndTime());
  		}
		int pageNumber = requestParams.getPageNumber() == null ? 0 : requestParams.getPageNumber()-1;
		int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();
		JSONObject resultJson = terminalEventESService.findTerminalEventES(terminalEventDto, new PageInfo(pageNumber, pageSize));
		return ResponseResult.sucess(resultJson.getLong("total"), resultJson.getJSONArray("result"));

	}
 	
	@ResponseBody
    @RequestMapping(value = "/findTerminalEventDetail", method = RequestMethod.POST)
	public ResponseResult findTerminalEventDetail(@RequestBody TerminalEventDto terminalEventDto) {
  		
		TerminalEvent terminalEvent = new TerminalEvent();
		terminalEvent.setEventSpecId(terminalEventDto.getEventSpecId());
		terminalEvent.setResourceId(terminalEventDto.getResourceId());
		terminalEvent.setResourceSpecId(terminalEventDto.getResourceSpecId());
		terminalEvent.setMessageTypeId(terminalEventDto.getMessageTypeId());
		
		// The DTO holds the event time as milliseconds. When it is null, the event time is left
		// unset.
		if(terminalEventDto.getEventTime() != null){
			terminalEvent.setEventTime(new Timestamp(terminalEventDto.getEventTime()));
		}
		JSONArray events = terminalEventESService.findTerminalEventESDetail(terminalEventDto).getJSONArray("result");
		return ResponseResult.sucess(events.isEmpty() ? null : events.get(0));

	}

 	
}
