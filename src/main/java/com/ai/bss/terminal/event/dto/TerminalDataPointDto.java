/*
 * Plain bean carrying the filters of a parsed data point query; every field starts null and the
 * class checks none of them, so the code that reads it decides how an unset filter is treated.
 */
package com.ai.bss.terminal.event.dto;

import java.util.List;

/**
 * Query parameters for parsed data points: the ids to match, a time range as
 * "yyyy-MM-dd HH:mm:ss" strings and a list of resource ids.
 */
public class TerminalDataPointDto {

	/**
	 * The id fields and messageTopic carry the same names as the fields of TerminalDataPoint, the
	 * type whose stored rows these filters are meant to select.
	 */
	private Long dataPointId;
	private Long terminalEventId;
	private Long resourceId;
	private Long eventSpecId;
	private Long messageTypeId;
	private String messageTopic;
	/**
	 * Start and end of the range as "yyyy-MM-dd HH:mm:ss" text; nothing here parses or orders
	 * them, so a malformed or reversed range passes through unchanged.
	 */
	private String startTime;
	private String endTime;
	/**
	 * Resource ids to match as a set; the setter keeps the caller's list itself rather than a
	 * copy, so later changes to that list show through the getter.
	 */
	private List<Long> resourceIdInArr;

	public Long getDataPointId() {
		return dataPointId;
	}

	public void setDataPointId(Long dataPointId) {
		this.dataPointId = dataPointId;
	}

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

	public List<Long> getResourceIdInArr() {
		return resourceIdInArr;
	}

	public void setResourceIdInArr(List<Long> resourceIdInArr) {
		this.resourceIdInArr = resourceIdInArr;
	}
}
