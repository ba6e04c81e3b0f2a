/*
 * Stores resource terminal events and reads them back from a view, filtered by resource. Writes go
 * through ResTerminalEventRepository's insert, update and delete methods or its plain save. The
 * TerminalEvent overload first saves through TerminalEventService, then inserts a row that points
 * to the event it got back. Reads build one resourceId filter with getTerminalSpecification and
 * query ViewResTerminalEventRepository.
 */
package com.ai.bss.terminal.event.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.util.RedisSeqUtils;
import com.ai.bss.terminal.event.model.ResTerminalEvent;
import com.ai.bss.terminal.event.model.ViewResTerminalEvent;
import com.ai.bss.terminal.event.repository.ResTerminalEventRepository;
import com.ai.bss.terminal.event.repository.ViewResTerminalEventRepository;
import com.ai.bss.terminal.event.service.ResTerminalEventService;
import com.ai.bss.terminal.event.service.TerminalEventService;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ResTerminalEventServiceImpl implements ResTerminalEventService {

	private static final Logger log = LoggerFactory.getLogger(ResTerminalEventServiceImpl.class);
	@Autowired
	ResTerminalEventRepository resTerminalEventRepository;
	@Autowired 
	ViewResTerminalEventRepository viewResTerminalEventRepository;
	@Autowired 
	TerminalEventService terminalEventService;
	
	@Override
	public void saveResTerminalEvent(ResTerminalEvent resTerminalEvent){
		java.sql.Timestamp eventTime =new  java.sql.Timestamp(System.currentTimeMillis());
               
		resTerminalEvent.setEventTime(eventTime);
		try {
			// A fresh id comes from the Redis sequence; an exception from it or the insert reaches
			// the caller as a BaseException.
			resTerminalEventRepository.addResTerminalEvent(resTerminalEvent.getResourceId(),
					RedisSeqUtils.getRedisTerminalEventIdSeq(),
					resTerminalEvent.getEventContent());
		} catch (Exception e) {
			// Only the message is kept, so the original exception type and stack trace are lost to
			// the caller.
			throw new BaseException(e.getMessage());
		}
	}






	@Override
	public com.ai.bss.terminal.event.model.TerminalEvent saveResTerminalEvent(com.ai.bss.terminal.event.model.TerminalEvent terminalEvent) {
		// The returned event replaces the argument, so the resourceId and id used below are the
		// ones the service gave back.
		terminalEvent=terminalEventService.saveTerminalEvent(terminalEvent);
		ResTerminalEvent resTerminalEvent =new  ResTerminalEvent();
		java.sql.Timestamp eventTime =new  java.sql.Timestamp(System.currentTimeMillis());

		resTerminalEvent.setEventTime(eventTime);
		// The whole saved event is serialized to JSON as the row content. There is no try/catch
		// here, so failures reach the caller as thrown, not wrapped in BaseException.
		resTerminalEventRepository.addResTerminalEvent(terminalEvent.getResourceId(),
				terminalEvent.getTerminalEventId(),
				JSONObject.toJSONString(terminalEvent));
		return terminalEvent;
	}




	@Override
	public void saverResTerminalEventDefault(ResTerminalEvent resTerminalEvent){
		java.sql.Timestamp eventTime =new  java.sql.Timestamp(System.currentTimeMillis());
		resTerminalEvent.setEventTime(eventTime);
		try {
			// Unlike the insert path, this sets both a Redis-sequence terminalEventId and a random
			// UUID id on the entity itself before the standard save.
			resTerminalEvent.setTerminalEventId(RedisSeqUtils.getRedisTerminalEventIdSeq());
			resTerminalEvent.setId(UUID.randomUUID());
			resTerminalEventRepository.save(resTerminalEvent);
		} catch (Exception e) {
			throw new BaseException(e.getMessage());
		}		
	
	}

	@Override
	public void deleteResTerminalEvent(ResTerminalEvent resTerminalEvent) {
		// A null entity or a null terminalEventId is ignored silently, and no row is deleted.
		if (null==resTerminalEvent || null==resTerminalEvent.getTerminalEventId()) return;
		resTerminalEventRepository.deleteResTerminalEvent(resTerminalEvent.getTerminalEventId());		
	}

	@Override
	public void updateResTerminalEvent(ResTerminalEvent resTerminalEvent) {
		if (null==resTerminalEvent || null==resTerminalEvent.getTerminalEventId()) return;
		 // Only eventContent changes; the row is located by terminalEventId.
		 resTerminalEventRepository.updateResTerminalEvent(resTerminalEvent.getEventContent(),
				 resTerminalEvent.getTerminalEventId());		
	}
	
	
	/**
	 * With a null resourceId the predicate list stays empty, and criteriaBuilder.and of zero
	 * predicates matches every row.
	 */
	private Specification<ViewResTerminalEvent> getTerminalSpecification(final Long resourceId) {
		return new Specification<ViewResTerminalEvent>() {

			@Override
			public Predicate toPredicate(Root<ViewResTerminalEvent> root, CriteriaQuery<?> criteriaQuery,
					CriteriaBuilder criteriaBuilder) {
				
				List<Predicate> list = new ArrayList<Predicate>();
				// StringUtils.isEmpty is true only for null or an empty string, so any non-null
				// Long, including 0, adds the filter.
				if (!StringUtils.isEmpty(resourceId)) {
					list.add(criteriaBuilder.equal(root.get("resourceId"),
							resourceId));
				}
				
				Predicate[] p = new Predicate[list.size()];
				return criteriaBuilder.and(list.toArray(p));
			}
		};
	}
	
	

	@Override
	public List<ViewResTerminalEvent> findViewResTerminalEventFull(ViewResTerminalEvent viewResTerminalEvent, PageInfo page) {

		Long resourceId = null;


		if(viewResTerminalEvent!=null){
			resourceId = viewResTerminalEvent.getResourceId();
		}
		Specification<ViewResTerminalEvent> specification = getTerminalSpecification(resourceId);
		
		// This sort reaches the query only through the PageRequest; the unpaged branch below
		// returns rows in no set order.
		Sort sort = new Sort(Sort.Direction.DESC, "eventTime");
		
		Pageable pageable = null;
		if (page != null) {
			// Spring Data page numbers start at 0, so pageNumber 0 with pageSize 10 returns the
			// ten newest events.
			pageable = new PageRequest(page.getPageNumber(), page.getPageSize(), sort);
			Page<ViewResTerminalEvent> viewResTerminalEventPage = viewResTerminalEventRepository.findAll(specification, pageable);
			// The total count of matches is written back into the caller's page object for paging
			// controls.
			page.setTotalNumber(viewResTerminalEventPage.getTotalElements());
			return viewResTerminalEventPage.getContent();
		}else
			return viewResTerminalEventRepository.findAll(specification);

	}
	@Override
	public List<ViewResTerminalEvent> findViewResTerminalEventFull(ViewResTerminalEvent viewResTerminalEvent) {
		Long resourceId = null;
		if(viewResTerminalEvent!=null){
			resourceId = viewResTerminalEvent.getResourceId();
		}
		Specification<ViewResTerminalEvent> specification = getTerminalSpecification(resourceId);
		Sort sort = new Sort(Sort.Direction.DESC, "eventTime");
		// Returns every matching row, newest eventTime first, with no paging.
		return viewResTerminalEventRepository.findAll(specification, sort);
	}
}
