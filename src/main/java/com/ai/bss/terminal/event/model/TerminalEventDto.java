/*
 * Plain bean carrying the filters of a terminal event query, and the parameter of the CSV download
 * in TerminalEventExportService. Nothing here validates or converts, so the text range and the
 * epoch-millisecond eventTime are independent of each other and may even disagree.
 */
package com.ai.bss.terminal.event.model;

import java.util.List;

/**
 * Query parameters for terminal events: the ids to match, a time range as
 * "yyyy-MM-dd HH:mm:ss" strings, the event time in epoch milliseconds and a list of resource ids.
 */
public class TerminalEventDto {

	private Long terminalEventId;
	private Long resourceId;
	private Long resourceSpecId;
	private Long eventSpecId;
	private Long messageTypeId;
	private String messageTopic;
	/**
	 * Customer filter; this field and resourceSpecId have no counterpart in TerminalDataPointDto.
	 */
	private Long customerId;
	/**
	 * Range bounds as "yyyy-MM-dd HH:mm:ss" text; for example "2026-03-01 00:00:00" to "2026-03-01
	 * 23:59:59" covers the whole of one day, and both are kept exactly as given.
	 */
	private String startTime;
	private String endTime;
	/**
	 * Epoch milliseconds as a Long, unlike TerminalEvent.eventTime, which is a Timestamp;
	 * Timestamp.valueOf("2026-03-01 10:00:00").getTime() gives the matching value in the JVM's
	 * time zone.
	 */
	private Long eventTime;
	/**
	 * Resource ids to match as a set; the list is held by reference, not copied.
	 */
	private List<Long> resourceIdInArr;

	public Long getTerminalEventId() {
		return terminalEventId;
	}

	public void setTerminalEventId(Long terminalEventId) {
		this.terminalEventId = terminalEventId;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Long getResourceSpecId() {
		return resourceSpecId;
	}

	public void setResourceSpecId(Long resourceSpecId) {
		this.resourceSpecId = resourceSpecId;
	}

	public Long getEventSpecId() {
		return eventSpecId;
	}

	public void setEventSpecId(Long eventSpecId) {
		this.eventSpecId = eventSpecId;
	}

	public Long getMessageTypeId() {
		return messageTypeId;
	}

	public void setMessageTypeId(Long messageTypeId) {
		this.messageTypeId = messageTypeId;
	}

	public String getMessageTopic() {
		return messageTopic;
	}

	public void setMessageTopic(String messageTopic) {
		this.messageTopic = messageTopic;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Long getEventTime() {
		return eventTime;
	}

	public void setEventTime(Long eventTime) {
		this.eventTime = eventTime;
	}

	public List<Long> getResourceIdInArr() {
		return resourceIdInArr;
	}

	public void setResourceIdInArr(List<Long> resourceIdInArr) {
		this.resourceIdInArr = resourceIdInArr;
	}
}
