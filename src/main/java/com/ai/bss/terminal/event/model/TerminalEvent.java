/*
 * Plain bean holding a terminal event as the search store keeps it: ids, their display names,
 * protocols, device identifiers and subscription flags. toJSONString turns the whole bean into
 * JSON with fastjson, which reads it through its getters, so each getter becomes a key under its
 * bean property name and, by fastjson's default, null fields are left out.
 */
package com.ai.bss.terminal.event.model;

import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;

/**
 * A terminal event as it is stored in the search store (table es_terminal_event).
 */
public class TerminalEvent {

	private Long terminalEventId;
	private Long resourceId;
	private Long resourceSpecId;
	private Long eventSpecId;
	/**
	 * Display names kept next to eventSpecId and messageTypeId; the CSV download in the tests
	 * writes eventTypeName and then eventSpecName as its second and third columns.
	 */
	private String eventSpecName;
	private Long messageTypeId;
	private String eventTypeName;
	private String messageTopic;
	/**
	 * The timestamp the search store ranges over and sorts by; setting it does not touch
	 * eventTimeStr, so callers must keep the two in step themselves.
	 */
	private Timestamp eventTime;
	/**
	 * Text form of the time kept alongside eventTime; the tests set it to the time followed by "
	 * 000", as in "2026-03-01 10:00:00 000", and the CSV download writes this string unchanged as
	 * its first column.
	 */
	private String eventTimeStr;
	/**
	 * Free text of the event; text holding commas or quotes, such as the tests' early, "cold",
	 * comes out of the CSV download quoted with inner quotes doubled.
	 */
	private String detailInfo;
	/**
	 * Protocols held as text here, whereas ResourceSpec holds them as Long ids of characteristic
	 * spec values.
	 */
	private String dataExchangeProtocol;
	private String physicalProtocol;
	private String terminalSN;
	private String imei;
	private String subcriberPush;
	/**
	 * Uses the same codes as APISubscriber.subscriberDataType, "1" for the original data and "2"
	 * for the parsed data.
	 */
	private String subscriberDataType;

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

	public String getEventSpecName() {
		return eventSpecName;
	}

	public void setEventSpecName(String eventSpecName) {
		this.eventSpecName = eventSpecName;
	}

	public Long getMessageTypeId() {
		return messageTypeId;
	}

	public void setMessageTypeId(Long messageTypeId) {
		this.messageTypeId = messageTypeId;
	}

	public String getEventTypeName() {
		return eventTypeName;
	}

	public void setEventTypeName(String eventTypeName) {
		this.eventTypeName = eventTypeName;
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

	public String getEventTimeStr() {
		return eventTimeStr;
	}

	public void setEventTimeStr(String eventTimeStr) {
		this.eventTimeStr = eventTimeStr;
	}

	public String getDetailInfo() {
		return detailInfo;
	}

	public void setDetailInfo(String detailInfo) {
		this.detailInfo = detailInfo;
	}

	public String getDataExchangeProtocol() {
		return dataExchangeProtocol;
	}

	public void setDataExchangeProtocol(String dataExchangeProtocol) {
		this.dataExchangeProtocol = dataExchangeProtocol;
	}

	public String getPhysicalProtocol() {
		return physicalProtocol;
	}

	public void setPhysicalProtocol(String physicalProtocol) {
		this.physicalProtocol = physicalProtocol;
	}

	public String getTerminalSN() {
		return terminalSN;
	}

	public void setTerminalSN(String terminalSN) {
		this.terminalSN = terminalSN;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getSubcriberPush() {
		return subcriberPush;
	}

	public void setSubcriberPush(String subcriberPush) {
		this.subcriberPush = subcriberPush;
	}

	public String getSubscriberDataType() {
		return subscriberDataType;
	}

	public void setSubscriberDataType(String subscriberDataType) {
		this.subscriberDataType = subscriberDataType;
	}

	/**
	 * Because fastjson works from the getters, renaming a getter renames its JSON key; the
	 * Timestamp is written in fastjson's default form, epoch milliseconds.
	 */
	public String toJSONString() {
		return JSONObject.toJSONString(this);
	}
}
