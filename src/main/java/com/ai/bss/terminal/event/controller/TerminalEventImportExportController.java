/*
 * Handles a GET download of terminal events. The optional query parameters for the time range,
 * customer, event spec and resource are copied into a TerminalEventDto. The DTO and the servlet
 * response then go to TerminalEventExportService, which writes the file.
 */
package com.ai.bss.terminal.event.controller;

import com.ai.bss.infrastructure.annotations.EnableExportException;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.ai.bss.terminal.event.service.TerminalEventExportService;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/dmp/terminalEvent")
public class TerminalEventImportExportController {

	private static final Logger log = LoggerFactory.getLogger(TerminalEventImportExportController.class);

	
	@Autowired TerminalEventExportService terminalEventExportService;

	
	@EnableExportException 
	//下载设备事件导出文件
	@RequestMapping(value ="/downloadTerminalEventInfo",method ={ RequestMethod.GET })
	public ResponseResult downloadTerminalEventInfo(@RequestParam(required = false) String startTime,
			@RequestParam(required = false) String endTime,
			@RequestParam(required = false) Long customerId,
			@RequestParam(required = false) Long eventSpecId,
			@RequestParam(required = false) Long resourceId,
			HttpServletResponse response) {		
		
		// Every parameter is optional, so omitted ones stay null in the DTO, and the export
		// service receives them as null filters.
		TerminalEventDto terminalEventDto = new TerminalEventDto();
		terminalEventDto.setStartTime(startTime);
		terminalEventDto.setEndTime(endTime);
		terminalEventDto.setCustomerId(customerId);
		terminalEventDto.setEventSpecId(eventSpecId);
		terminalEventDto.setResourceId(resourceId);
		
		// The raw HttpServletResponse is passed in so the service can write the download to it
		// directly; no result body follows the download.
		terminalEventExportService.downloadTerminalEventInfo(terminalEventDto,response);
		return null;
	}

}
