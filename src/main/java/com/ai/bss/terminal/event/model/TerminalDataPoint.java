package com.ai.bss.terminal.event.model;

import java.sql.Timestamp;

/**
 * A data point parsed out of a terminal event, as it is stored in the search store (table
 * es_terminal_event_data_parse); its eventTime is the field that the queries range over and sort by.
 */
public class TerminalDataPoint {

	private Long dataPointId;
	private Long terminalEventId;
	private Long resourceId;
	private Long eventSpecId;
	private Long messageTypeId;
	private String messageTopic;
	private Timestamp eventTime;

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

	public Timestamp getEventTime() {
		return eventTime;
	}

	public void setEventTime(Timestamp eventTime) {
		this.eventTime = eventTime;
	}
}
