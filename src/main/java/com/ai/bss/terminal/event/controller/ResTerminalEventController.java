/*
 * Exposes POST endpoints under /dmp/resTerminalEvent that pass JSON request bodies straight to
 * ResTerminalEventService for paged or full lookup, save, default save, update and delete. Each
 * endpoint catches BaseException from the service and returns its message as an error
 * ResponseResult; any other exception propagates out of the controller. A successful reply carries
 * a total and a list, just a list, or no data.
 */
package com.ai.bss.terminal.event.controller;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.terminal.event.model.ResTerminalEvent;
import com.ai.bss.terminal.event.model.ViewResTerminalEvent;
import com.ai.bss.terminal.event.service.ResTerminalEventService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/dmp/resTerminalEvent")

public class ResTerminalEventController {

   
    /**
     * Injected by Spring; every endpoint delegates all of its work to this service.
     */
    @Autowired ResTerminalEventService resTerminalEventService;
    
    //findViewResTerminalEventFullForPage
	@ResponseBody
    @RequestMapping(value = "/findResTerminalEventForPage", method = RequestMethod.POST)
    public ResponseResult findViewResTerminalEventFullForPage(@RequestBody RequestParams<ViewResTerminalEvent> requestParams) {

    	// The business parameters go to the service unchecked, so any filtering by their fields
    	// happens there.
    	ViewResTerminalEvent viewResTerminalEvent = requestParams.getBusinessParams();
	
		// The client's page number is shifted down by one before it goes into PageInfo, so a
		// requested page of 3 becomes 2; with no page number the first page, 0, is used.
		int pageNumber = requestParams.getPageNumber() == null ? 0 : requestParams.getPageNumber()-1;
		// A missing page size falls back to 10; a supplied size is used as given, with no upper
		// bound applied here.
		int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();
		// The same PageInfo object is read again after the query, so the total returned to the
		// client is whatever the service leaves in it.
		PageInfo page = new PageInfo(pageNumber, pageSize);
		
		List<ViewResTerminalEvent> viewResTerminalEventList;
		try {
			viewResTerminalEventList = resTerminalEventService.findViewResTerminalEventFull(viewResTerminalEvent, page);

		} catch (BaseException e){
			// Only the exception message reaches the client; the stack trace is dropped here.
			return ResponseResult.error(e.getMessage());
		}

		// The reply pairs the total from the PageInfo with the list for the requested page.
		return ResponseResult.sucess(page.getTotalNumber(), viewResTerminalEventList);
	}

	@ResponseBody
    @RequestMapping(value = "/findResTerminalEventAll", method = RequestMethod.POST)
    public ResponseResult findResTerminalEventAll(@RequestBody ViewResTerminalEvent viewResTerminalEvent) {

		List<ViewResTerminalEvent> viewResTerminalEventList;
		try {
			// The overload without a PageInfo returns every match, so no total is reported.
			viewResTerminalEventList = resTerminalEventService.findViewResTerminalEventFull(viewResTerminalEvent);

		} catch (BaseException e){
			return ResponseResult.error(e.getMessage());
		}

		return ResponseResult.sucess(viewResTerminalEventList);
	}

	@ResponseBody
    @PostMapping("/saverResTerminalEvent")
    public ResponseResult saverResTerminalEvent(@RequestBody ResTerminalEvent resTerminalEvent) {

    	try {
    		
    		// The body is bound straight to the entity and saved without validation here.
    		resTerminalEventService.saveResTerminalEvent(resTerminalEvent);

		} catch (BaseException e){
			return ResponseResult.error(e.getMessage());
		}

		return ResponseResult.sucess();

    }
    
	@ResponseBody
    @PostMapping("/saverResTerminalEventDefault")
    public ResponseResult saverResTerminalEventDefault(@RequestBody ResTerminalEvent resTerminalEvent) {

    	try {
    		
    		// This calls a separate default-save operation on the service, not
    		// saveResTerminalEvent.
    		resTerminalEventService.saverResTerminalEventDefault(resTerminalEvent);

		} catch (BaseException e){
			return ResponseResult.error(e.getMessage());
		}

		return ResponseResult.sucess();

    }

	@ResponseBody
	@PostMapping("/updateResTerminalEvent")
	public ResponseResult updateResTerminalEvent(@RequestBody ResTerminalEvent resTerminalEvent) {

    	try {
    		
    		// Update and delete reply with success and no data once the service returns without a
    		// BaseException.
    		resTerminalEventService.updateResTerminalEvent(resTerminalEvent);

		} catch (BaseException e){
			return ResponseResult.error(e.getMessage());
		}

		return ResponseResult.sucess();

	}

	@ResponseBody
	@PostMapping("/deleteResTerminalEvent")
	public ResponseResult deleteResTerminalEvent(@RequestBody ResTerminalEvent resTerminalEvent) {

    	try {
    		
    		resTerminalEventService.deleteResTerminalEvent(resTerminalEvent);

		} catch (BaseException e){
			return ResponseResult.error(e.getMessage());
		}

		return ResponseResult.sucess();
	}


	
	
}
