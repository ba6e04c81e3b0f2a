/*
 * JPA entity over the view_res_terminal_event view, carrying the same fields as ResTerminalEvent;
 * ViewResTerminalEventRepository adds specification queries over it.
 */
package com.ai.bss.terminal.event.model;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A row of the database view of the recorded terminal events.
 */
@Entity
@Table(name = "view_res_terminal_event")
public class ViewResTerminalEvent {

	/**
	 * JPA requires an id even on a view, so this UUID must be unique across the view's rows, or
	 * two rows would be treated as one entity within a session.
	 */
	@Id
	private UUID id;
	private Long terminalEventId;
	private Long resourceId;
	private String eventContent;
	private Timestamp eventTime;

	public UUID getId() {
		return id;
	}

	public void setId(UUID id) {
		this.id = id;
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

	public String getEventContent() {
		return eventContent;
	}

	public void setEventContent(String eventContent) {
		this.eventContent = eventContent;
	}

	public Timestamp getEventTime() {
		return eventTime;
	}

	public void setEventTime(Timestamp eventTime) {
		this.eventTime = eventTime;
	}
}
